/*
 * Abstract base for handlers that react to back presses, cancellation and activity results for a
 * callback.
 */
package app.listener.base;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ActivityHandler<Callback extends ActivityCallback> {

    public ActivityHandler(@NotNull Callback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    public abstract void handleBack();

    public abstract void handleCancel();

    /**
     * Receives the request code, result code and optional Intent of a finished activity request;
     * data may be null.
     */
    public abstract void handleResult(int requestCode, int resultCode, @Nullable Intent data);
}
