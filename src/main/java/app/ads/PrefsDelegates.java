/*
 * Static holder for a Jetpack DataStore preferences delegate stored under the file name
 * ads_config, together with the property reference for the adStore Context extension it backs.
 */
package app.ads;

import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;

import java.util.Collections;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import org.jetbrains.annotations.NotNull;

public final class PrefsDelegates {
    public static final /* synthetic */ KProperty<Object>[] delegatedProperties;

    @NotNull
    public static final ReadOnlyProperty adStoreDelegate;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl adStoreProperty = new PropertyReference1Impl(PrefsDelegates.class, "adStore",
                "getAdStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        properties[0] = adStoreProperty;
        delegatedProperties = properties;
        // Passes no corruption handler and no migrations, and uses a scope on the IO dispatcher
        // whose SupervisorJob keeps one failed child from cancelling the rest.
        adStoreDelegate = PreferenceDataStoreDelegateKt.preferencesDataStore("ads_config", null, context -> Collections.emptyList(), CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
    }
}
