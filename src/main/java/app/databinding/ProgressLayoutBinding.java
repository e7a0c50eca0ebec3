/*
 * Holds a ConstraintLayout root, a ProgressBar and a TextView in public final fields. There is no
 * lookup or inflation here, so the caller must find each view and pass it positionally to the
 * constructor.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProgressLayoutBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ProgressBar progress;
    @NonNull public final TextView textView12;

    public ProgressLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
            @NonNull ProgressBar progress, @NonNull TextView textView12) {
        this.rootView = rootView;
        this.progress = progress;
        this.textView12 = textView12;
    }
}
