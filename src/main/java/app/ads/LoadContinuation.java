/*
 * Suspension state for AdManager.isLimited. It keeps that function's saved locals and resume
 * label. On resumption it stores the result, flags the label and calls isLimited again with this
 * object, so the function continues where it stopped.
 */
package app.ads;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoadContinuation extends ContinuationImpl {
    public Object spilledFirst;
    public Object spilledSecond;
    public int spilledInt;
    public Object savedResult;
    public int labelBits;
    public final AdManager owner;

    public LoadContinuation(AdManager adManager, Continuation<? super LoadContinuation> completion) {
        super((Continuation) completion);
        this.owner = adManager;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.savedResult = result;
        labelBits |= Integer.MIN_VALUE;
        return owner.isLimited(null, null, this);
    }
}
