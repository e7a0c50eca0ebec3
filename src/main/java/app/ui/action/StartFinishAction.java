/*
 * Navigation step for the start screen, which StartRouteAction hands to the ad as a callback. When
 * the application reports at least one started activity, it opens LaunchActivity unless isBack is
 * set; with a count of zero it opens nothing. The start activity is finished on every path.
 */
package app.ui.action;

import android.content.Intent;

import com.priverex.igdownloader.free.core.App;
import com.priverex.igdownloader.free.ui.LaunchActivity;
import com.priverex.igdownloader.free.ui.StartActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StartFinishAction extends Lambda implements Function0 {
    public final StartActivity activity;

    public StartFinishAction(StartActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        App app = App.instance;
        // Throws NullPointerException if App.instance has not been assigned yet.
        Intrinsics.checkNotNull(app);

        // Only move on to the launch screen while the app still has started activities
        if (app.getStartedActivityCount() > 0) {
            if (activity.isBack) {
                activity.finish();
            } else {
                activity.startActivity(new Intent(activity, LaunchActivity.class));
                activity.finish();
            }
        } else {
            activity.finish();
        }

        return Unit.INSTANCE;
    }
}
