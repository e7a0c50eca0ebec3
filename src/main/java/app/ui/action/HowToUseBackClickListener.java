/*
 * Back button handler for the how-to screen: logs howpage_click_back, then finishes the activity
 * so the user returns to the screen beneath it.
 */
package app.ui.action;

import android.view.View;

import app.analytics.AnalyticsLogger;
import com.priverex.igdownloader.free.ui.HowToUseActivity;

public final class HowToUseBackClickListener implements View.OnClickListener {
    public final HowToUseActivity activity;

    public HowToUseBackClickListener(HowToUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsLogger.logEvent("howpage_click_back", null);
        activity.finish();
    }
}
