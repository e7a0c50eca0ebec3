/*
 * Suspend lambda of two arguments, the MutablePreferences to change and a continuation, built to
 * serve as a DataStore preferences edit transform.
 */
package app.listener.impl;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Edit transform that removes every entry from the preferences.
public final class ClearAllContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the preferences passed to create, read back by invokeSuspend; it is null on an
     * instance not made by create.
     */
    public Object L$0;

    public ClearAllContinuation(Continuation<? super ClearAllContinuation> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        // Each run gets its own instance, so the stored preferences of one run cannot leak into
        // another.
        ClearAllContinuation clearAllContinuation = new ClearAllContinuation((Continuation) continuation);
        clearAllContinuation.L$0 = obj;
        return (Continuation<Unit>) (Continuation) clearAllContinuation;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Direct call path: the first argument must be MutablePreferences or a ClassCastException
        // is thrown, and it is cleared without suspending.
        MutablePreferences mutablePreferences = (MutablePreferences) obj;
        Continuation continuation = (Continuation) obj2;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        mutablePreferences.clear();
        return unit;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // A failed resume result is rethrown before the preferences are touched.
        ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.L$0;
        mutablePreferences.clear();
        return Unit.INSTANCE;
    }
}
