package app.ads;

import kotlin.jvm.functions.Function1;

/**
 * Holds the binder, ID entry and result callback for one native load.
 */
public final class AdLoadRequest implements d.e.b.d.a.w.a.c_2 {
    public final NativeAdBinder binder;
    public final IdConfig config;
    public final Function1 callback;

    public AdLoadRequest(NativeAdBinder nativeAdBinder, IdConfig idConfig, Function1 callback) {
        this.binder = nativeAdBinder;
        this.config = idConfig;
        this.callback = callback;
    }
}
