/*
 * Holds the static delegate for a preferences DataStore named main_config, plus the property
 * reference for its getter, which takes a Context. The store starts with no migrations and runs
 * its I/O on the IO dispatcher under a SupervisorJob, so one failing child does not cancel the
 * others. Null is passed as the corruption handler.
 */
package app.listener.impl;

import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;

import java.util.Collections;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;


import org.jetbrains.annotations.NotNull;

public final class StoreHolder {
    public static final KProperty<Object>[] $$delegatedProperties;
    @NotNull
    public static final ReadOnlyProperty mainStore$delegate;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl mainStoreProperty = new PropertyReference1Impl(StoreHolder.class, "mainStore",
                "getMainStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        properties[0] = mainStoreProperty;
        $$delegatedProperties = properties;
        mainStore$delegate = PreferenceDataStoreDelegateKt.preferencesDataStore("main_config", null, context -> Collections.emptyList(), CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
    }
}
