/*
 * Routes away from the start screen without any ad. A paused or isBack activity is simply
 * finished; otherwise LaunchActivity is started first. Every branch finishes the start activity.
 */
package app.ui.action;

import android.content.Intent;

import com.priverex.igdownloader.free.ui.LaunchActivity;
import com.priverex.igdownloader.free.ui.StartActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartLaunchAction extends Lambda<Unit> implements Function0<Unit> {
    public final StartActivity activity;

    public StartLaunchAction(StartActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        // The paused check comes first, so a paused screen is finished even when isBack is false.
        if (activity.paused) {
            activity.finish();
        } else if (activity.isBack) {
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, LaunchActivity.class));
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
