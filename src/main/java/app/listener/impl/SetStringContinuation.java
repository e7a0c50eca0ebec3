/*
 * Suspend lambda that stores one string preference from a key and value fixed at construction. It
 * writes into the MutablePreferences either passed straight to invoke or kept in L$0 by create for
 * invokeSuspend. Both paths finish without suspending and return Unit.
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

public final class SetStringContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Captured pair, copied unchanged into every instance create builds.
     */
    public final Preferences.Key<String> $key;
    public final String $value;
    public Object L$0;

    public SetStringContinuation(Preferences.Key<String> key, String str, Continuation<? super SetStringContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$key = key;
        this.$value = str;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, @NotNull Continuation<?> continuation) {
        SetStringContinuation setStringContinuation = new SetStringContinuation(this.$key, this.$value, (Continuation) continuation);
        setStringContinuation.L$0 = obj;
        return (Continuation<Unit>) (Continuation) setStringContinuation;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Casting fails with ClassCastException unless the first argument is MutablePreferences.
        MutablePreferences mutablePreferences = (MutablePreferences) obj;
        Continuation continuation = (Continuation) obj2;
        Preferences.Key<String> key = this.$key;
        String value = this.$value;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        // The string is stored as given and replaces any earlier value under the key.
        mutablePreferences.set(key, value);
        return unit;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // A failed result is rethrown before the write. L$0 must already have been set by create.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences) this.L$0).set(this.$key, this.$value);
        return Unit.INSTANCE;
    }
}
