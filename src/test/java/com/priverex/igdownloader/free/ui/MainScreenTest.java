/*
 * Tests MainActivity's two tabs, its link tip, and its paste and download buttons, as a user
 * reaches them through intents and taps that AppDriver replays. Every activity the driver reports
 * as shown is added to shown, which lets the tab test count ad screens. openMain waits for a
 * hot-launch event together with MainActivity on top. assertTab checks a tab by its fragment
 * state, both icons and both label colours at once.
 */
package com.priverex.igdownloader.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.AdPlacements;
import app.download.link.HomePresenter;
import com.google.android.gms.ads.AdActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.priverex.igdownloader.free.R;

import host.AppDriver;
import host.AppState;
import host.TestHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainScreenTest {
    /**
     * The same string must come back unchanged in the tip and in the link field.
     */
    private static final String LINK = "https://www.instagram.com/p/Bphoto01/";
    private Application app;
    private ClipboardManager clipboard;
    private final List<Class<?>> shown = new ArrayList<>();
    private AppDriver d;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        AppState.reset();
        app = RuntimeEnvironment.getApplication();
        clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // An activity's class is added once it has stayed on top for half a second, so each ad the
        // driver closes appears once per showing.
        d = new AppDriver(a -> shown.add(a.getClass()));
    }

    private MainActivity openMain(Intent intent) throws Exception {
        d.start(intent);
        // A direct start of MainActivity must log applaunch_hot; the wait needs that event and
        // MainActivity on top, within 15 s of app time.
        assertTrue(d.runUntil(() -> FirebaseAnalytics.loggedEventNames.contains("applaunch_hot") && d.top() instanceof MainActivity, 15000));
        return (MainActivity) d.top();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The selected tab has the selected icon and the pink label, and the other tab has the normal
     * icon and the plain colour. Icons are compared by the resource id their drawable was created
     * from.
     */
    private static void assertTab(MainActivity main, boolean home) {
        assertEquals(home, main.isHomeShown());
        assertEquals(home ? R.mipmap.home_selected : R.mipmap.home_normal,
                shadowOf(((ImageView) main.findViewById(R.id.img_home)).getDrawable()).getCreatedFromResId());
        assertEquals(home ? R.mipmap.download_normal : R.mipmap.download_selected,
                shadowOf(((ImageView) main.findViewById(R.id.img_downloads)).getDrawable()).getCreatedFromResId());
        int pink = main.getColor(R.color.text_pink);
        int plain = main.getColor(R.color.text_color);
        assertEquals(home ? pink : plain, ((TextView) main.findViewById(R.id.tv_home)).getCurrentTextColor());
        assertEquals(home ? plain : pink, ((TextView) main.findViewById(R.id.tv_downloads)).getCurrentTextColor());
    }

    // Job 4: a new intent for the downloads tab over home, then a share over the downloads tab; both tabs still work.
    @Test
    public void newIntentsSwitchTabsAndKeepBothFragments() throws Exception {
        MainActivity main = openMain(new Intent(app, MainActivity.class));
        // A new intent with launchMain false switches the running activity to the downloads tab
        // without recreating it.
        main.onNewIntent(new Intent(app, MainActivity.class).putExtra("launchMain", false));
        d.run(1000);
        assertTab(main, false);
        // A share over the downloads tab returns to home, and the isAdded check shows that the
        // download fragment is removed, not hidden. The downloads button must then add it back and
        // resume it.
        main.onNewIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, LINK).setClass(app, MainActivity.class));
        d.run(1000);
        assertTab(main, true);
        assertFalse(main.getDownloadFragment().isAdded());
        d.tap("btn_downloads");
        assertTrue(d.runUntil(() -> d.top() == main && main.getDownloadFragment().isResumed(), 5000));
        assertTab(main, false);
    }

    // Job 4: the tabs switch icons and label colours back and forth; the switch ad shows once per switch_interval.
    @Test
    public void tabsSwitchIconsColoursAndAdOncePerInterval() throws Exception {
        MainActivity main = openMain(new Intent(app, MainActivity.class));
        assertTab(main, true);
        // The switch ad must already be loaded before the first switch, or there would be no ad to
        // count.
        assertTrue(d.runUntil(() -> AdManager.INSTANCE.hasAd(AdPlacements.SWITCH), 5000));
        shown.clear();
        d.tap("btn_downloads");
        assertTab(main, false);
        // After the first switch the ad screen is shown and closed by the driver, and the next
        // switch ad must be loaded before the test goes on.
        assertTrue(d.runUntil(() -> shown.contains(AdActivity.class) && d.top() == main && AdManager.INSTANCE.hasAd(AdPlacements.SWITCH), 5000));
        d.tap("btn_home");
        assertTab(main, true);
        d.run(1000);
        // The switch back to home, within the interval, shows no ad, so AdActivity appears exactly
        // once.
        assertEquals(1, Collections.frequency(shown, AdActivity.class));
        d.tap("btn_downloads");
        assertTab(main, false);
    }

    // Job 4 branches: Instagram absent is caught; back closes the scroll panel first, then leaves.
    @Test
    public void instagramAbsentAndBackClosesPanelFirst() throws Exception {
        MainActivity main = openMain(new Intent(app, MainActivity.class));
        d.tap("img_ins");
        d.run(500);
        assertSame(main, d.top());
        assertFalse(main.isFinishing());
        // The view with id back only hides the scroll panel; the system back that follows finishes
        // the activity.
        d.tap("back");
        assertEquals(View.GONE, main.findViewById(R.id.scroll_view).getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    // Job 5: a shared link fills the field and shows the tip, which hides after 5 s.
    @Test
    public void sharedLinkShowsTipThatHides() throws Exception {
        d.start(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, LINK).setClass(app, MainActivity.class));
        MainActivity main = (MainActivity) d.top();
        View tip = main.findViewById(R.id.tip_panel);
        assertTrue(d.runUntil(() -> tip.getVisibility() == View.VISIBLE, 2000));
        assertEquals(LINK, text(main, R.id.tv_tip));
        assertEquals(LINK, text(main, R.id.et_link));
        // runUntil returning false means the tip stayed visible for a full 4.5 s of app time. The
        // next wait then needs it gone within 5 s more, which brackets the hide.
        assertFalse(d.runUntil(() -> tip.getVisibility() != View.VISIBLE, 4500));
        assertTrue(d.runUntil(() -> tip.getVisibility() == View.GONE, 5000));
    }

    // Job 5: a link on the clipboard at resume shows the tip; its button switches home and starts the download.
    @Test
    public void clipboardLinkTipDownloadsOnHome() throws Exception {
        // The launcher path runs through StartActivity and its ad before LaunchActivity, so up to
        // 15 s are allowed.
        d.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(d.runUntil(() -> d.top() instanceof LaunchActivity, 15000));
        // The link goes on the clipboard while LaunchActivity is on top, so MainActivity finds it
        // when it resumes.
        clipboard.setPrimaryClip(ClipData.newPlainText("", LINK));
        d.tap("launch_gallery");
        assertTrue(d.runUntil(() -> d.top() instanceof MainActivity && d.top().findViewById(R.id.tip_panel).getVisibility() == View.VISIBLE, 5000));
        MainActivity main = (MainActivity) d.top();
        assertFalse(main.isHomeShown());
        assertEquals(LINK, text(main, R.id.tv_tip));
        assertEquals(LINK, text(main, R.id.et_link));
        // Taking the link leaves the clipboard holding empty text.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        d.tap("btn_tip_download");
        assertTab(main, true);
        View result = main.findViewById(R.id.result_tip);
        // Within 3 s, either the download's ad is showing or the result tip is already up.
        assertTrue(d.runUntil(() -> HomePresenter.adShowing || result.getVisibility() == View.VISIBLE, 3000));
        d.runUntil(() -> !HomePresenter.adShowing, 20000);
    }

    // Job 6: the paste button puts the clipboard text in the field and empties the clipboard.
    @Test
    public void pasteFillsLinkAndEmptiesClipboard() throws Exception {
        MainActivity main = openMain(new Intent(app, MainActivity.class));
        clipboard.setPrimaryClip(ClipData.newPlainText("", LINK));
        d.tap("btn_paste");
        assertEquals(LINK, text(main, R.id.et_link));
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // Job 6 branches: an empty field asks to paste first; any tap during a download shows the wait toast.
    @Test
    public void downloadNeedsLinkAndTapsWaitWhileDownloading() throws Exception {
        MainActivity main = openMain(new Intent(app, MainActivity.class));
        TextView result = main.findViewById(R.id.result_tip);
        // With an empty field the tap puts paste_first in the result tip at once, because tap
        // idles the main looper; the tip then hides within 5 s.
        d.tap("btn_download");
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(main.getString(R.string.paste_first), result.getText().toString());
        assertTrue(d.runUntil(() -> d.top() == main && result.getVisibility() == View.GONE, 5000));

        ((TextView) main.findViewById(R.id.et_link)).setText(LINK);
        // Direct performClick calls, unlike tap, do not idle the main looper, so no posted
        // main-thread work runs between these clicks, and each of the three taps below finds the
        // download running.
        main.findViewById(R.id.btn_download).performClick();
        for (int id : new int[] {R.id.btn_paste, R.id.btn_download, R.id.btn_downloads}) {
            main.findViewById(id).performClick();
        }
        // Exactly one wait toast per tap, three in all, and none for the tap that started the
        // download.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(main.getString(R.string.wait_downloading), ShadowToast.getTextOfLatestToast());
        // The downloads button is refused too, so the home tab stays shown.
        assertTrue(main.isHomeShown());
        d.runUntil(() -> !HomePresenter.adShowing, 20000);
    }
}
