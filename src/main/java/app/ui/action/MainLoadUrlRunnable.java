/*
 * Deferred task that DownloadClickListener posts after a 500 ms delay; it passes the url to the
 * home fragment's startDownload.
 */
package app.ui.action;

import com.priverex.igdownloader.free.ui.MainActivity;

public final class MainLoadUrlRunnable implements Runnable {
    public final MainActivity activity;
    public final String url;

    public MainLoadUrlRunnable(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        activity.getHomeFragment().startDownload(url);
    }
}
