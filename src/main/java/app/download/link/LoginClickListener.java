/*
 * Click handler that starts LoginActivity for a result, closes the given dialog and logs a
 * login_click analytics event.
 */
package app.download.link;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.priverex.igdownloader.free.parse.LoginActivity;

import app.analytics.AnalyticsLogger;

public final class LoginClickListener implements View.OnClickListener {
    public final HomeFragment home;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        // Request code 0 is what HomePresenter.handleResult checks, together with RESULT_OK,
        // before calling onLoginSuccess.
        this.home.startActivityForResult(new Intent(this.home.requireContext(), LoginActivity.class), 0);
        this.dialog.dismiss();
        AnalyticsLogger.INSTANCE.logEvent("login_click", null);
    }

    public LoginClickListener(HomeFragment homeFragment, AlertDialog alertDialog) {
        this.home = homeFragment;
        this.dialog = alertDialog;
    }
}
