/*
 * One-argument function that treats its input as a LoadAdError and reports failure to the wrapped
 * callback by passing null, the same signal AdLoadListener sends when an interstitial fails to
 * load.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoadFailureHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final String stage;
    public final IdConfig config;
    public final Function1<AdResult, Unit> callback;

    @Override
    public Unit invoke(Object obj) {
        // An argument that is not a LoadAdError throws ClassCastException.
        AdError error = (LoadAdError) obj;
        callback.invoke(null);
        return Unit.INSTANCE;
    }

    public LoadFailureHandler(String stage, IdConfig config, Function1<? super AdResult, Unit> callback) {
        super(1);
        this.stage = stage;
        this.config = config;
        this.callback = (Function1<AdResult, Unit>) callback;
    }
}
