/*
 * Keeps the app's activities as Robolectric controllers in a list whose last entry is the top
 * screen, and changes them only through start, finish and rotate, in Android's order. runUntil is
 * the clock: each 50 ms step advances the main looper, starts every activity the app asked for and
 * finishes every activity that called finish. It then reports the top once it has held the top for
 * 500 ms of app time. Reporting is also when the driver acts for the user on ad and login screens,
 * and tap and texts work on the top screen together with a dialog that belongs to it.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdActivity;
import com.priverex.igdownloader.free.parse.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as Android runs it for a user: an activity stack driven by the intents the app
 * starts (each start and finish in Android's lifecycle order), the main looper run with time
 * passing while background threads work, taps on views by id name. The user closes every ad
 * screen with its close button and, on the login page, logs in (the web page is the host's part).
 */
public final class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Consumer<Activity> onScreen;
    /**
     * The last screen passed to onScreen. newest and since hold the current top and the app time
     * it became top, and now is app time summed by runUntil alone.
     */
    private Activity shown;
    private Activity newest;
    private long since;
    private long now;

    public AppDriver(Consumer<Activity> onScreen) {
        this.onScreen = onScreen;
        // Frames come as app time passes, so animations take their time as on a device.
        ShadowChoreographer.setPaused(true);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Starts the activity the intent names over the current top. */
    public void start(Intent intent) throws ClassNotFoundException {
        // The covered activity is paused before the new one is created and resumed, and it is
        // stopped only afterwards, which is the order Android gives two activities.
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) below.pause();
        // The class comes from the intent's component, so only explicit intents can be started
        // here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.add(Robolectric.buildActivity(type, intent).setup());
        if (below != null) below.stop();
    }

    /** Turns the device: the top screen is recreated in landscape, as Android does. */
    public void rotate() {
        // The "+land" qualifier stays for the rest of the test, and only the top activity goes
        // through the change.
        RuntimeEnvironment.setQualifiers("+land");
        stack.get(stack.size() - 1).configurationChange();
    }

    /** Runs the main looper for ms of app time, in steps, starting and finishing screens as asked. */
    public void run(long ms) throws Exception {
        runUntil(() -> false, ms);
    }

    /** Runs as run does until the condition holds; false when ms of app time passed first. */
    public boolean runUntil(BooleanSupplier done, long ms) throws Exception {
        // Each step is 50 ms of app time, so ms = 1000 gives at most 20 steps. The condition is
        // checked before each step and once more at the end, so one that turns true in the last
        // step still counts.
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 50) {
            // The brief real sleep gives background threads wall-clock time, since the main
            // looper's clock advances without waiting.
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            now += 50;
            boolean changed = true;
            // Started intents and finishing activities can cause each other, so passes repeat
            // until one finds nothing to do.
            while (changed) {
                changed = false;
                Intent next;
                while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                    // Intents without a component are dropped and leave the stack unchanged.
                    if (next.getComponent() != null) start(next);
                }
                // Scans from the top down and finishes at most one activity per pass, because
                // finishing shifts indices and resumes the one below.
                for (int i = stack.size() - 1; i >= 0 && !changed; i--) {
                    changed = stack.get(i).get().isFinishing();
                    if (changed) finish(i);
                }
            }
            Activity top = top();
            if (top != newest) {
                newest = top;
                since = now;
            }
            // A screen is shown once it has stayed on top for half a second.
            if (top != null && top != shown && now - since >= 500) {
                shown = top;
                onScreen.accept(top);
                // Ad screens are closed at once through the view whose content description is
                // ad_close.
                if (top instanceof AdActivity) click(find(top.getWindow().getDecorView(), "ad_close"));
                if (top instanceof LoginActivity) logIn((LoginActivity) top);
            }
        }
        return done.getAsBoolean();
    }

    /** Taps the view with this id name on the top screen or its open dialog. */
    public void tap(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = dialogOf(top());
        // A view in the top screen's open dialog wins over one with the same id in the activity
        // behind it.
        View view = dialog != null ? dialog.findViewById(id) : null;
        if (view == null) view = top().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on " + top());
        click(view);
    }

    /** The texts of the visible views of a screen and of its open dialog. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = dialogOf(activity);
        if (dialog != null) collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The open dialog that this screen shows, if any. */
    private static Dialog dialogOf(Activity activity) {
        // Only the latest dialog is examined, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context context = dialog != null && dialog.isShowing() ? dialog.getContext() : null;
        while (context instanceof ContextWrapper && context != activity) context = ((ContextWrapper) context).getBaseContext();
        return context == activity ? dialog : null;
    }

    private void finish(int i) {
        ActivityController<? extends Activity> done = stack.remove(i);
        // A removed top is paused, the one below gets its result and is restarted and resumed, and
        // only then is the removed one stopped. Any other activity was already stopped when it was
        // covered, so only destroy remains for it.
        if (i == stack.size()) {
            done.pause();
            if (!stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.get(i - 1);
                int code = shadowOf(done.get()).getResultCode();
                // The finished activity's own intent is passed as the request, which lets the
                // shadow of the activity below match the result to the start it asked a result
                // for.
                shadowOf(below.get()).receiveResult(done.getIntent(), code, shadowOf(done.get()).getResultIntent());
                below.restart().resume();
            }
            done.stop();
        }
        done.destroy();
    }

    private void logIn(LoginActivity login) {
        String base = System.getProperty("instagram.base");
        // A sessionid cookie is set for the URL from the instagram.base property. The WebView,
        // taken as the first child of the content view, then has its client told that the login
        // page finished loading.
        CookieManager.getInstance().setCookie(base, "sessionid=standin");
        WebView web = (WebView) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(web).getWebViewClient().onPageFinished(web, base + "/accounts/login/");
    }

    private static View find(View view, String description) {
        // String.valueOf turns a missing description into "null", so views without a description
        // compare against that text.
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), description);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(View view) {
        // A tap lands on the nearest view that handles clicks.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        // Idling runs what the click posted without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
