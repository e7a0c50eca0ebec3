/*
 * start prepares the host and the clipboard, picks the first intent, and hands show to AppDriver
 * as its callback before starting it. After that it taps each id in turn, runs the driver again
 * with the same limit, and shows the top activity. show prints the activity's texts and renders
 * its decor view to a numbered PNG. The number comes from the screens counter, which lasts the
 * whole run.
 */
package host;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.priverex.igdownloader.free.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app in Robolectric as a device would, from the launcher
 * intent (or a shared text/plain link, -Dapp.share), with the post server and the media store up.
 * -Dapp.clipboard puts text on the clipboard first; -Dapp.taps=id,id,... taps those views in turn.
 * Each screen reached is printed with its visible texts and saved as target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class StartApp {
    private int screens;

    @Test
    public void start() throws Exception {
        TestHost.setUp();
        File[] old = new File("target/screens").listFiles();
        // listFiles gives null when the folder does not exist yet, which counts as nothing to
        // delete.
        for (File file : old == null ? new File[0] : old) file.delete();
        Context app = RuntimeEnvironment.getApplication();
        String clip = System.getProperty("app.clipboard");
        if (clip != null) {
            ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", clip));
        }
        String share = System.getProperty("app.share");
        Intent first = share == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, share).setClass(app, MainActivity.class);
        long wait = Long.getLong("app.wait", 12000);
        AppDriver driver = new AppDriver(this::show);
        driver.start(first);
        driver.run(wait);
        // An unset app.taps splits to one empty id, which is skipped below, as are the empty ids
        // from doubled commas.
        for (String id : System.getProperty("app.taps", "").split(",")) {
            if (id.isEmpty()) continue;
            System.out.println("== tap " + id);
            driver.tap(id);
            driver.run(wait);
            show(driver.top());
        }
    }

    private void show(Activity activity) {
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen " + name + " " + AppDriver.texts(activity));
        View root = activity.getWindow().getDecorView();
        // A window that is not laid out yet has width or height 0, which createBitmap rejects, so
        // each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // screens is incremented first, so the first file is 01-Name.png; %02d pads to two digits,
        // and a 100th screen gets three.
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // show declares no checked exception, so a failed write is rethrown unchecked and
            // fails the test.
            throw new RuntimeException(e);
        }
        System.out.println("   saved " + file);
    }
}
