/*
 * Click listener that dismisses the AlertDialog given at construction whenever the view it is set
 * on is clicked.
 */
package app.download.link;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }

    public DismissClickListener(AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }
}
