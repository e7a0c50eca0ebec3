/*
 * Suspend lambda that sets one long preference from a key and value fixed at construction. It
 * writes them either through invoke, which gets the MutablePreferences as an argument, or through
 * invokeSuspend on a copy from create that keeps the preferences in L$0. Both paths complete
 * without suspending and return Unit.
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

public final class SetLongContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Final captured pair; create passes both to the copy it builds, so each run stores the same
     * key and value.
     */
    public final Preferences.Key<Long> $key;
    public final long $value;
    public Object L$0;

    public SetLongContinuation(Preferences.Key<Long> key, long j, Continuation<? super SetLongContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$key = key;
        this.$value = j;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        SetLongContinuation setLongContinuation = new SetLongContinuation(this.$key, this.$value, (Continuation) continuation);
        setLongContinuation.L$0 = obj;
        return (Continuation<Unit>) (Continuation) setLongContinuation;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // A non-MutablePreferences first argument throws ClassCastException here.
        MutablePreferences mutablePreferences = (MutablePreferences) obj;
        Continuation continuation = (Continuation) obj2;
        Preferences.Key<Long> key = this.$key;
        long value = this.$value;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        // Boxes the long and overwrites any prior value stored under this key.
        mutablePreferences.set(key, new Long(value));
        return unit;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Rethrows a failure result before writing.
        ResultKt.throwOnFailure(obj);
        // Works only on an instance returned by create, the sole place L$0 is assigned.
        MutablePreferences mutablePreferences = (MutablePreferences) this.L$0;
        Preferences.Key<Long> key = this.$key;
        long value = this.$value;
        mutablePreferences.set(key, new Long(value));
        return Unit.INSTANCE;
    }
}
