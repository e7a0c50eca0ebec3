/*
 * Coroutine wrapper over a preferences DataStore that reads int values and writes int, long and
 * string values by string key. Reads take the first value from the store's data flow. Each write
 * runs DataStore's edit with a Set*Continuation transform that puts one typed key. Every method
 * takes a Continuation and may return the COROUTINE_SUSPENDED marker instead of a result, so
 * callers must follow the suspend calling convention.
 */
package app.listener.impl;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PreferenceStore {
    @NotNull
    public final DataStore<Preferences> dataStore;

    public PreferenceStore(@NotNull DataStore<Preferences> dataStore) {
        Intrinsics.checkNotNullParameter(dataStore, "dataStore");
        this.dataStore = dataStore;
    }

    // Default-argument bridge: mask bit 0x2 selects the default value 0.
    public static Object getInt$default(PreferenceStore preferenceStore, String str, int i, Continuation continuation, int mask, Object obj) {
        // For example, mask 2 with i 7 yields 0, while mask 0 with i 7 yields 7.
        int defaultValue = (mask & 2) != 0 ? 0 : i;
        Preferences.Key<Integer> key = PreferencesKeys.intKey(str);
        Flow<Preferences> data = preferenceStore.dataStore.getData();
        // Suspends until the first value emitted by an IntPrefFlow built from the store's data,
        // the key and the default.
        return FlowKt.first(new IntPrefFlow(data, key, defaultValue), continuation);
    }

    public final Object getInt(@NotNull String str, @NotNull Continuation<? super Integer> continuation) {
        // Always passes mask 2, so the placeholder 0 becomes the default.
        return getInt$default(this, str, 0, continuation, 2, null);
    }

    @Nullable
    public final Object setInt(@NotNull String str, int i, @NotNull Continuation<? super Unit> continuation) {
        // The transform is built with a null completion; edit hands it the MutablePreferences when
        // it applies it.
        Object edit = PreferencesKt.edit(this.dataStore, new SetIntContinuation(PreferencesKeys.intKey(str), i, (Continuation<? super SetIntContinuation>) null), (Continuation) continuation);
        // If edit suspended, the marker is passed up so the caller is resumed later. Otherwise the
        // write has finished, and Unit is returned in place of edit's own result.
        return edit == CoroutineSingletons.COROUTINE_SUSPENDED ? edit : Unit.INSTANCE;
    }

    @Nullable
    public final Object setLong(@NotNull String str, long j, @NotNull Continuation<? super Unit> continuation) {
        Object edit = PreferencesKt.edit(this.dataStore, new SetLongContinuation(PreferencesKeys.longKey(str), j, (Continuation<? super SetLongContinuation>) null), (Continuation) continuation);
        return edit == CoroutineSingletons.COROUTINE_SUSPENDED ? edit : Unit.INSTANCE;
    }

    @Nullable
    public final Object setString(@NotNull String str, @NotNull String str2, @NotNull Continuation<? super Unit> continuation) {
        Object edit = PreferencesKt.edit(this.dataStore, new SetStringContinuation(PreferencesKeys.stringKey(str), str2, (Continuation<? super SetStringContinuation>) null), (Continuation) continuation);
        return edit == CoroutineSingletons.COROUTINE_SUSPENDED ? edit : Unit.INSTANCE;
    }
}
