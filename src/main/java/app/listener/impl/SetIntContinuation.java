/*
 * Suspend lambda that sets one int preference. It captures the key and value at construction and
 * writes them into the MutablePreferences it is given. This happens either directly through
 * invoke, or through invokeSuspend after create copies it and stores the preferences in L$0.
 * Neither path suspends, and each returns Unit.
 */
package app.listener.impl;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SetIntContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Key and value are final and carried into every copy create makes, so each run writes the
     * same pair.
     */
    public final Preferences.Key<Integer> $key;
    public final int $value;
    public Object L$0;

    public SetIntContinuation(Preferences.Key<Integer> key, int i, Continuation<? super SetIntContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$key = key;
        this.$value = i;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        SetIntContinuation setIntContinuation = new SetIntContinuation(this.$key, this.$value, (Continuation) continuation);
        setIntContinuation.L$0 = obj;
        return (Continuation<Unit>) (Continuation) setIntContinuation;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The first argument must be MutablePreferences; any other type throws ClassCastException.
        MutablePreferences mutablePreferences = (MutablePreferences) obj;
        Continuation continuation = (Continuation) obj2;
        Preferences.Key<Integer> key = this.$key;
        int value = this.$value;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        // Replaces any existing value under the key; the int is boxed before storing.
        mutablePreferences.set(key, new Integer(value));
        return unit;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // A failed resume result is rethrown before anything is written.
        ResultKt.throwOnFailure(obj);
        // L$0 is set only by create, so this path needs an instance made there.
        MutablePreferences mutablePreferences = (MutablePreferences) this.L$0;
        Preferences.Key<Integer> key = this.$key;
        int value = this.$value;
        mutablePreferences.set(key, new Integer(value));
        return Unit.INSTANCE;
    }
}
