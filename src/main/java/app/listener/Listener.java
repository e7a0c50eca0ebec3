/*
 * Callback contract for reporting an action with an integer value on a named item, and for handing
 * over a list of loaded media items.
 */
package app.listener;

import app.download.items.MediaInfo;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public interface Listener {

    void onEvent(@NotNull String item, @NotNull String action, int value);

    void onItemsLoaded(@NotNull String item, @NotNull ArrayList<MediaInfo> downloadItems);

}
