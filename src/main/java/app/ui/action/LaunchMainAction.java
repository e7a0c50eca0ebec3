/*
 * Opens MainActivity with the launchMain extra set to true, for the start entry; it matches
 * LaunchGalleryAction except for that flag. The launch activity is not finished, so it stays on
 * the back stack.
 */
package app.ui.action;

import android.content.Intent;

import com.priverex.igdownloader.free.ui.LaunchActivity;
import com.priverex.igdownloader.free.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LaunchMainAction extends Lambda implements Function0 {
    public final LaunchActivity activity;

    public LaunchMainAction(LaunchActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("launchMain", true);
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
