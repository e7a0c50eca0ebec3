/*
 * View binding for the start layout: inflate loads it with no parent and bind finds the progress
 * bar and label, then wraps them with the root.
 */
package com.priverex.igdownloader.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priverex.igdownloader.free.R;

public final class ActivityStartBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView label;

    public ActivityStartBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.label = label;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
        // Not attached to a parent; the caller puts getRoot() on screen.
        View root = inflater.inflate(R.layout.activity_start, null, false);
        return bind(root);
    }

    @NonNull
    public static ActivityStartBinding bind(@NonNull View rootView) {
        int id;
        // Lookup stops at the first missing view, progress_bar before label, and id keeps that
        // view's id for the error.
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = rootView.findViewById(id);
            if (label == null) {
                break missingId;
            }

            // Needs a LinearLayout root, or the cast throws ClassCastException.
            return new ActivityStartBinding((LinearLayout) rootView, progressBar, label);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
