/*
 * View binding for the how-to-use layout: inflate loads the layout and passes it to bind, which
 * finds the back view and wraps it with the root, failing if it is absent.
 */
package com.priverex.igdownloader.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.priverex.igdownloader.free.R;

public final class ActivityHowToUseBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView back;

    public ActivityHowToUseBinding(@NonNull LinearLayout rootView, @NonNull ImageView back) {
        this.rootView = rootView;
        this.back = back;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHowToUseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add getRoot() to a window
        // itself, such as with setContentView.
        View root = inflater.inflate(R.layout.activity_how_to_use, null, false);
        return bind(root);
    }

    @NonNull
    public static ActivityHowToUseBinding bind(@NonNull View rootView) {
        int id;
        // A missing view leaves this block by break, with id still holding that view's id for the
        // message below.
        missingId: {
            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a LinearLayout; any other root throws
            // ClassCastException.
            return new ActivityHowToUseBinding((LinearLayout) rootView, back);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException naming its resource.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
