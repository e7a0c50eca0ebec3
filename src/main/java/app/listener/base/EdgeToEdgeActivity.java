/*
 * Base activity that records whether it is paused and styles the status bar whenever content is
 * set. Setting content by layout id inflates it and goes through the View overload, so both paths
 * get the styling. The insets controller comes from the view on API 30 and above; below that it is
 * built from the hosting activity's window. StartActivity also hides the status bar.
 */
package app.listener.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.priverex.igdownloader.free.ui.StartActivity;

import kotlin.jvm.internal.Intrinsics;


import org.jetbrains.annotations.Nullable;

public abstract class EdgeToEdgeActivity extends AppCompatActivity {
    /**
     * Set true in onPause and false in onResume, so it is false before the first pause and true
     * only between a pause and the next resume.
     */
    public boolean paused;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
    }

    @Override
    public void setContentView(int i) {
        // Inflated with no parent, so the root's XML layout params are not resolved against a
        // container.
        View inflate = LayoutInflater.from(this).inflate(i, null);
        setContentView(inflate);
    }

    @Override
    public void setContentView(@Nullable View view) {
        WindowInsetsControllerCompat insetsController;
        super.setContentView(view);
        // Throws if a null view was passed, after the superclass has already set it.
        Intrinsics.checkNotNull(view);
        if (Build.VERSION.SDK_INT < 30) {
            // Walk up the context chain to the hosting activity's window.
            Context baseContext = view.getContext();
            while (true) {
                // Wrappers such as theme wrappers sit around the activity. The loop unwraps base
                // contexts until it reaches an Activity. If it reaches a context that is not a
                // wrapper, the controller stays null.
                if (baseContext instanceof ContextWrapper) {
                    if (!(baseContext instanceof Activity)) {
                        baseContext = ((ContextWrapper) baseContext).getBaseContext();
                        continue;
                    }
                    Window window = ((Activity) baseContext).getWindow();
                    if (window != null) {
                        if (Build.VERSION.SDK_INT < 30) {
                            insetsController = new WindowInsetsControllerCompat(window, view);
                            break;
                        }
                        WindowInsetsController insetsController2 = window.getInsetsController();
                        if (insetsController2 != null) {
                            insetsController = WindowInsetsControllerCompat.toWindowInsetsControllerCompat(insetsController2);
                            break;
                        }
                    }
                }
                insetsController = null;
                break;
            }
        } else {
            insetsController = ViewCompat.getWindowInsetsController(view);
        }
        if (insetsController != null) {
            insetsController.setAppearanceLightStatusBars(true);
        }
        // With no controller, nothing is restyled or hidden.
        if ((this instanceof StartActivity) && insetsController != null) {
            insetsController.hide(WindowInsetsCompat.Type.statusBars());
        }
    }
}
