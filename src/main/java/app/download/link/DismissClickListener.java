package app.download.link;

import android.view.View;

import c.b.c.f_2;

/**
 * Closes the given dialog on click and does nothing else.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final f_2 dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DismissClickListener(f_2 alertDialog) {
        this.dialog = alertDialog;
    }
}
