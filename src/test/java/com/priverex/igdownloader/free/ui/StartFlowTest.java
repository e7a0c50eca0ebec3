/*
 * Follows the path from the launcher icon: StartActivity with its loading bar and START ad, then
 * LaunchActivity with its LAUNCH interstitial and native ad, its buttons into MainActivity, and
 * the how-to screen. shown records activity classes in the order the driver reports them, so exact
 * screen sequences, ad screens included, can be asserted. toLaunch drives a cold launch through to
 * LaunchActivity for the tests that start there.
 */
package com.priverex.igdownloader.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.AdPlacements;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.StandInAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.priverex.igdownloader.free.R;

import host.AppDriver;
import host.AppState;
import host.TestHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class StartFlowTest {
    private Application app;
    private final List<Class<?>> shown = new ArrayList<>();
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
        d = new AppDriver(a -> shown.add(a.getClass()));
    }

    private Intent launcher() {
        // The app's own launcher intent, which opens StartActivity.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private LaunchActivity toLaunch() throws Exception {
        d.start(launcher());
        assertTrue(d.runUntil(() -> d.top() instanceof LaunchActivity, 15000));
        return (LaunchActivity) d.top();
    }

    // Job 1: loading label follows the bar, cold launch logged, START ad shown and closed, then LaunchActivity.
    @Test
    public void launcherLoadsShowsStartAdThenLaunch() throws Exception {
        // A default of 5 is set before launch; the 30 read at the end shows that the value in
        // force by then is not this default.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("switch_interval", 5));
        d.start(launcher());
        Activity start = d.top();
        ProgressBar bar = start.findViewById(R.id.progress_bar);
        // Progress runs on a 0 to 1000 scale and is caught partway so the label can be checked
        // against it.
        assertTrue(d.runUntil(() -> bar.getProgress() > 0 && bar.getProgress() < 1000, 3000));
        // The label shows progress divided by 10 as a percent: progress 437 reads "loading 43%".
        assertEquals("loading " + bar.getProgress() / 10 + "%", ((TextView) start.findViewById(R.id.label)).getText().toString());
        assertTrue(d.runUntil(() -> shown.contains(LaunchActivity.class), 15000));
        // The driver closes the ad screen itself, so exactly these three screens are reported, in
        // this order.
        assertEquals(Arrays.asList(StartActivity.class, AdActivity.class, LaunchActivity.class), shown);
        assertTrue(start.isDestroyed());
        assertTrue(FirebaseAnalytics.loggedEventNames.contains("applaunch_cold"));
        assertFalse(FirebaseAnalytics.loggedEventNames.contains("applaunch_hot"));
        assertEquals(30, FirebaseRemoteConfig.getInstance().getLong("switch_interval"));
    }

    // Job 1 branches: a return (isBack) only finishes; a START ad that never answers still reaches LaunchActivity.
    @Test
    public void hotStartOnlyFinishesAndSilentAdFallsBackToLaunch() throws Exception {
        d.start(new Intent(app, StartActivity.class).putExtra("isBack", true));
        // With isBack set, the wait ends once StartActivity has finished and the driver's stack is
        // empty.
        assertTrue(d.runUntil(() -> d.top() == null, 15000));
        assertTrue(FirebaseAnalytics.loggedEventNames.contains("applaunch_hot"));
        assertFalse(FirebaseAnalytics.loggedEventNames.contains("applaunch_cold"));
        assertFalse(shown.contains(LaunchActivity.class));

        shown.clear();
        // Loads for these ad unit ids never answer, and the launch must still reach LaunchActivity
        // without any ad screen.
        StandInAds.silentAdUnitIds.addAll(Arrays.asList("ca-app-pub-2427689560721734/8255608083",
                "ca-app-pub-2427689560721734/6622606997", "ca-app-pub-2427689560721734/4654919200"));
        toLaunch();
        assertFalse(shown.contains(AdActivity.class));
    }

    // Job 2: start opens the home tab, gallery the downloads tab, each after the LAUNCH interstitial.
    @Test
    public void launchButtonsOpenMainTabsAfterLaunchAd() throws Exception {
        LaunchActivity launch = toLaunch();
        for (String button : new String[] {"launch_start", "launch_gallery"}) {
            // Each round waits until LaunchActivity is back on top and the LAUNCH interstitial is
            // loaded again, so every tap has an ad to show.
            assertTrue(d.runUntil(() -> d.top() == launch && AdManager.INSTANCE.hasAd(AdPlacements.LAUNCH), 5000));
            shown.clear();
            d.tap(button);
            assertTrue(d.runUntil(() -> d.top() instanceof MainActivity, 5000));
            assertTrue(shown.contains(AdActivity.class));
            assertEquals(button.equals("launch_start"), ((MainActivity) d.top()).isHomeShown());
            // The driver removes the finished MainActivity and resumes LaunchActivity during the
            // next round's wait.
            d.top().finish();
        }
    }

    // Job 2: the launch native ad shows in live_ad with the ad's texts once loaded.
    @Test
    public void launchNativeAdShowsInLiveAd() throws Exception {
        LaunchActivity launch = toLaunch();
        View ad = launch.findViewById(R.id.live_ad);
        // Up to 30 s of app time are allowed for the ad to load; isShown also requires every
        // parent to be visible.
        assertTrue("live_ad never shown", d.runUntil(ad::isShown, 30000));
        assertTrue(AppDriver.texts(launch).containsAll(Arrays.asList("Sample ad headline", "Sample ad text")));
    }

    // Jobs 2 and 3: the how-to button opens HowToUseActivity, its back button returns to LaunchActivity.
    @Test
    public void howToUseOpensAndBackCloses() throws Exception {
        LaunchActivity launch = toLaunch();
        d.tap("launch_htu");
        assertTrue(d.runUntil(() -> d.top() instanceof HowToUseActivity, 2000));
        Activity howTo = d.top();
        d.tap("back");
        assertTrue(d.runUntil(() -> d.top() == launch, 2000));
        // Back must destroy HowToUseActivity, not merely cover it.
        assertTrue(howTo.isDestroyed());
    }
}
