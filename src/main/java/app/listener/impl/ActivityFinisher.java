/*
 * Runnable that finishes the given activity when run, so closing a screen can be posted as a task.
 */
package app.listener.impl;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityFinisher implements Runnable {
    public final Activity activity;

    public ActivityFinisher(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        // A null activity throws here at run time, not at construction.
        Intrinsics.checkNotNullParameter(activity, "$activity");
        activity.finish();
    }
}
