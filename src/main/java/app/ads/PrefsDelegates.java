package app.ads;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import org.jetbrains.annotations.NotNull;

public final class PrefsDelegates {
    public static final /* synthetic */ KProperty<Object>[] delegatedProperties;

    @NotNull
    public static final ReadOnlyProperty adStoreDelegate;

    static {
        // Slot 0 describes the adStore property that adStoreDelegate backs.
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl adStoreProperty = new PropertyReference1Impl(PrefsDelegates.class, "adStore",
                "getAdStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        properties[0] = adStoreProperty;
        delegatedProperties = properties;
        // The name "ads_config" is passed to the delegate that provides the adStore DataStore on
        // Context.
        adStoreDelegate = c.i.a.U("ads_config", null, null, 14);
    }
}
