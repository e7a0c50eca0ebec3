/*
 * Lets a callback on AdResult be passed where an untyped one-argument Kotlin function is needed:
 * invoke casts, forwards, and returns Unit.
 */
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Passes the result, which may be null, to the wrapped callback and returns Unit so it fits
 * Function1.
 */
public final class NativeResultCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final Function1<AdResult, Unit> callback;

    @Override
    public Unit invoke(Object obj) {
        // Anything other than an AdResult or null throws ClassCastException before the wrapped
        // callback is reached.
        AdResult result = (AdResult) obj;
        callback.invoke(result);
        return Unit.INSTANCE;
    }

    public NativeResultCallback(Function1<? super AdResult, Unit> callback) {
        // Declares the lambda's arity of one to the Kotlin runtime.
        super(1);
        this.callback = (Function1<AdResult, Unit>) callback;
    }
}
