/*
 * Click listener that sends a tap through PlayerActivity's OnBackPressedDispatcher, so any
 * registered back callbacks run first and otherwise the activity handles back as usual.
 */
package app.gallery;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.priverex.igdownloader.free.ui.profile.PlayerActivity;

public final class BackClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    @Override
    public final void onClick(View view) {
        ComponentActivity componentActivity = this.activity;
        componentActivity.getOnBackPressedDispatcher().onBackPressed();
    }

    public BackClickListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }
}
