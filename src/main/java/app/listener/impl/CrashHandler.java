/*
 * Process-wide handler for uncaught exceptions: constructing it installs it as the default
 * handler. On a crash it writes a timestamp line and the stack trace to crash.log in the app's
 * files directory, then exits with status -1.
 */
package app.listener.impl;

import android.app.Application;

import com.priverex.igdownloader.free.core.App;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Resolved once at class initialization from App.instance, which must already be set or the
     * null check throws.
     */
    public static final String filesDirPath;

    static {
        Application application = App.instance;
        Intrinsics.checkNotNull(application);
        filesDirPath = application.getFilesDir().getAbsolutePath();
    }

    public CrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(@NotNull Thread t, @NotNull Throwable e2) {
        Intrinsics.checkNotNullParameter(t, "t");
        Intrinsics.checkNotNullParameter(e2, "e");
        e2.printStackTrace();
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e2.printStackTrace(printWriter);
        // After the full trace, each cause in the chain is printed again, one after another.
        for (Throwable th = e2.getCause(); th != null; th = th.getCause()) {
            th.printStackTrace(printWriter);
        }
        printWriter.close();
        String stringWriter2 = stringWriter.toString();
        Intrinsics.checkNotNullExpressionValue(stringWriter2, "stringWriter.toString()");
        Intrinsics.stringPlus("crash info -> ", stringWriter2);
        String dirPath;
        File file = new File(dirPath = filesDirPath);
        // Creates the files directory if it does not exist yet.
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(dirPath, "crash.log");
        StringBuilder sb = new StringBuilder();
        // Header line in year-month-day hour:minute:second pattern, in the default time zone and
        // locale.
        sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis())));
        sb.append('\n');
        sb.append(stringWriter2);
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "sb.toString()");
        Charset charset = Charsets.UTF_8;
        Intrinsics.checkNotNullParameter(file2, "$this$writeText");
        Intrinsics.checkNotNullParameter(sb2, "text");
        Intrinsics.checkNotNullParameter(charset, "charset");
        byte[] bytes = sb2.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
        // Overwrites any earlier crash.log, so only the latest crash is kept.
        FilesKt.writeBytes(file2, bytes);
        System.exit(-1);
        // Reached only if System.exit returns. It gives the method no normal completion path.
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
