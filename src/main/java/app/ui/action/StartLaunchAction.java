package app.ui.action;

import android.content.Intent;

import com.priverex.igdownloader.free.ui.LaunchActivity;
import com.priverex.igdownloader.free.ui.StartActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StartLaunchAction extends Lambda implements Function0 {
    public final StartActivity activity;

    public StartLaunchAction(StartActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // A stopped activity or one reopened from background only finishes; the launch screen
        // opens only on a fresh start.
        if (activity.stopped) {
            activity.finish();
        } else if (activity.fromBackground) {
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, LaunchActivity.class));
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
