package app.download.link;

import android.content.Intent;
import android.view.View;

import c.b.c.f_2;

import com.priverex.igdownloader.free.parse.LoginActivity;

import app.analytics.AnalyticsLogger;

public final class LoginClickListener implements View.OnClickListener {
    public final HomeFragment home;
    public final f_2 dialog;

    @Override
    public final void onClick(View view) {
        // Request code 0 is the code HomePresenter.handleResult checks for a finished login; the
        // dialog closes only after the launch.
        this.home.N0(new Intent(this.home.C0(), LoginActivity.class), 0);
        this.dialog.dismiss();
        AnalyticsLogger.INSTANCE.logEvent("login_click", null);
    }

    public LoginClickListener(HomeFragment homeFragment, f_2 alertDialog) {
        this.home = homeFragment;
        this.dialog = alertDialog;
    }
}
