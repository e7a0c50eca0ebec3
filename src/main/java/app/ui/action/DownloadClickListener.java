/*
 * Click handler for a download button. While HomePresenter.adShowing is set, the click is refused
 * with a short wait toast. Otherwise it hides the detect tip using the stored startY and hideJob
 * holder, logs pop_download, and switches to the home tab if needed. After 500 ms it posts
 * MainLoadUrlRunnable, so the home fragment starts downloading url.
 */
package app.ui.action;

import android.view.View;
import android.widget.Toast;

import app.analytics.AnalyticsLogger;
import app.download.link.HomePresenter;
import com.priverex.igdownloader.free.R;
import com.priverex.igdownloader.free.ui.MainActivity;

import kotlin.jvm.internal.Ref;

public final class DownloadClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final float startY;
    public final Ref.ObjectRef hideJob;
    public final String url;

    public DownloadClickListener(MainActivity activity,
                                 float startY,
                                 Ref.ObjectRef hideJob,
                                 String url) {
        this.activity = activity;
        this.startY = startY;
        this.hideJob = hideJob;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        if (HomePresenter.adShowing) {
            // Only one download at a time
            Toast.makeText(activity, activity.getString(R.string.wait_downloading), Toast.LENGTH_SHORT).show();
        } else {
            MainActivity.animateDetectTip(activity, startY, hideJob, false, null);
            AnalyticsLogger.logEvent("pop_download", null);
            // If home is already shown, the switch is skipped and the current page stays as it is;
            // the url is still loaded after the delay either way.
            if (!activity.isHomeShown()) {
                activity.switchTab(true, false);
            }
            // Give the page switch time before loading the url
            activity.binding.rootView.postDelayed(new MainLoadUrlRunnable(activity, url), 500L);
        }
    }
}
