/*
 * Runnable that advances a placement's ad loading when it runs before the current unit has
 * finished: it sets the shared finished flag and calls AdManager.loadNextAd with the same ads list
 * and callback. If the flag is already set, run does nothing, so this task and a LoadResultHandler
 * holding the same flag act at most once between them.
 */
package app.ads;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class LoadTask implements Runnable {
    public final Ref.BooleanRef finished;
    public final AdPlacement placement;
    public final IdConfig config;
    public final ArrayList ads;
    public final Function1 callback;

    @Override
    public final void run() {
        Ref.BooleanRef finished = this.finished;
        if (!finished.element) {
            finished.element = true;
            String placementName = placement.name;
            // access config fields
            IdConfig config = this.config;
            int priority = config.priority;
            String id = config.id;
            AdManager manager = AdManager.INSTANCE;
            manager.loadNextAd(this.placement, ads, callback);
        }
    }

    public LoadTask(Ref.BooleanRef finished, AdPlacement placement, IdConfig config, ArrayList ads, Function1 callback) {
        this.finished = finished;
        this.placement = placement;
        this.config = config;
        this.ads = ads;
        this.callback = callback;
    }
}
