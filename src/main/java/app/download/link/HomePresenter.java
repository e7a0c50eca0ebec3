/*
 * Presenter that links screen lifecycle events to the native ad of the home placement and forwards
 * a successful login result to its view. Ad display is throttled through the static lastAdTime,
 * which every instance shares. The per-instance paused flag decides, inside the preload callback,
 * whether a polled ad is shown.
 */
package app.download.link;

import android.content.Intent;

import app.ads.AdManager;
import app.ads.AdPlacements;
import app.ads.AdResult;
import app.ads.NativeAdBinder;
import app.listener.base.ActivityHandler;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomePresenter
extends ActivityHandler<HomeView>
implements CoroutineScope {
    public static boolean adShowing;
    /**
     * Epoch milliseconds of the last native ad actually shown. It starts at 0, so the first
     * handleCancel always passes the 10-second check.
     */
    public static long lastAdTime;
    public boolean paused;
    @NotNull
    public final HomeView view;

    public HomePresenter(@NotNull HomeView homeView) {
        super(homeView);
        Intrinsics.checkNotNullParameter(homeView, "callback");
        this.view = homeView;
    }

    @Override
    public void handleBack() {
        // Setting paused makes a pending ad callback skip showing.
        this.paused = true;
    }

    @Override
    public void handleCancel() {
        // Clearing paused lets the ad callback show unless handleBack runs before the callback
        // fires.
        this.paused = false;
        // Show the home ad at most once every 10 seconds
        if (System.currentTimeMillis() - lastAdTime >= 10000L) {
            final class AdLoadedCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(Object result) {
                    boolean ads = (Boolean) result;
                    if (!HomePresenter.this.paused && ads) {
                        AdResult adResult = AdManager.INSTANCE.pollAd(AdPlacements.HOME);
                        if (adResult instanceof NativeAdBinder) {
                            // The timestamp moves only when a NativeAdBinder was polled, so a
                            // preload that yields nothing or another result type leaves the
                            // throttle window unchanged.
                            HomePresenter.lastAdTime = System.currentTimeMillis();
                            HomePresenter.this.view.showNativeAd((NativeAdBinder) adResult);
                        }
                    }
                    return Unit.INSTANCE;
                }

                public AdLoadedCallback() {
                    super(1);
                }
            }
            AdManager.INSTANCE.preloadAd(AdPlacements.HOME, new AdLoadedCallback());
        }
    }

    @Override
    public void handleResult(int requestCode, int resultCode, @Nullable Intent intent) {
        // Request code 0 is the code LoginClickListener launches with, and -1 is
        // Activity.RESULT_OK, so other results and cancelled logins are ignored.
        if (requestCode == 0 && resultCode == -1) {
            this.view.onLoginSuccess();
        }
    }

    @Override
    @NotNull
    public CoroutineContext getCoroutineContext() {
        return JobKt.Job(null);
    }
}
