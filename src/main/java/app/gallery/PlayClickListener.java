/*
 * Click listener that opens PlayerActivity from LookActivity and passes the uri fixed at
 * construction as the play_uri extra.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.priverex.igdownloader.free.ui.profile.LookActivity;
import com.priverex.igdownloader.free.ui.profile.PlayerActivity;

public final class PlayClickListener
implements View.OnClickListener {
    public final LookActivity activity;
    public final String uri;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, PlayerActivity.class);
        // The uri is sent as a plain String extra, captured when the listener was created.
        intent.putExtra("play_uri", this.uri);
        this.activity.startActivity(intent);
    }

    public PlayClickListener(LookActivity lookActivity, String uri) {
        this.activity = lookActivity;
        this.uri = uri;
    }
}
