/*
 * Opens MainActivity with the launchMain extra set to false, for the gallery entry; apart from
 * that flag it is the same as LaunchMainAction. The launch activity is not finished here, so it
 * stays open beneath.
 */
package app.ui.action;

import android.content.Intent;

import com.priverex.igdownloader.free.ui.LaunchActivity;
import com.priverex.igdownloader.free.ui.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LaunchGalleryAction extends Lambda implements Function0 {
    public final LaunchActivity activity;

    public LaunchGalleryAction(LaunchActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("launchMain", false);
        activity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
