/*
 * Routes away from the start screen, trying the START placement ad first. A paused activity is
 * finished at once. Otherwise a polled AdInstance gets StartFinishAction as a callback and is
 * shown. If show returns true, this method returns and that callback navigates later. With no
 * AdInstance, or when show returns false, the same isBack check as in StartLaunchAction decides
 * whether LaunchActivity opens before finishing.
 */
package app.ui.action;

import android.content.Intent;

import app.ads.AdInstance;
import app.ads.AdManager;
import app.ads.AdPlacements;
import app.ads.AdResult;
import com.priverex.igdownloader.free.ui.LaunchActivity;
import com.priverex.igdownloader.free.ui.StartActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartRouteAction extends Lambda<Unit> implements Function0<Unit> {
    public final StartActivity activity;

    public StartRouteAction(StartActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        if (activity.paused) {
            activity.finish();
        } else {
            AdResult result = AdManager.INSTANCE.pollAd(AdPlacements.START);
            if (result instanceof AdInstance) {
                // When the ad is shown, navigation continues from its close callback
                AdResult.setCallbacks(result, null, null, new StartFinishAction(activity), 3, null);
                // A false return falls through, so the screen still moves on without the ad.
                if (((AdInstance) result).show(activity)) {
                    return Unit.INSTANCE;
                }
            }
            if (activity.isBack) {
                activity.finish();
            } else {
                activity.startActivity(new Intent(activity, LaunchActivity.class));
                activity.finish();
            }
        }
        return Unit.INSTANCE;
    }
}
