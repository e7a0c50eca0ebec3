/*
 * Handles the outcome of one ad unit's load for a placement. A non-null result is added to
 * AdManager.cache and, if the load is not yet finished, completes the load through finishLoad with
 * true. A null result instead moves on to loadNextAd with the ads list. The shared finished flag
 * lets the handler act at most once per load, and removing timeoutTask from AdManager.mainHandler
 * stops that task if it is still pending.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class LoadResultHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final AdPlacement placement;
    public final IdConfig config;
    public final Ref.BooleanRef finished;
    public final Runnable timeoutTask;
    public final Function1<Boolean, Unit> callback;
    public final ArrayList<IdConfig> ads;

    @Override
    public Unit invoke(Object obj) {
        AdResult adResult = (AdResult) obj;
        String placementName = placement.name;
        if (adResult != null) {
            String adPlacementName = placement.name;
            IdConfig config = this.config;
            // Keyed by the config's own placement name; the first result for a key creates its
            // list.
            String cacheKey = config.placement.name;
            HashMap<String, ArrayList<AdResult>> cache = AdManager.cache;
            ArrayList<AdResult> list = cache.get(cacheKey);
            if (list == null) {
                list = new ArrayList<>();
                cache.put(config.placement.name, list);
            }
            list.add(adResult);
            // Sorts by ascending priority; for example, cached priorities 1 and 3 plus a new 2
            // become 1, 2, 3.
            if (list.size() > 1) {
                AdResultComparator comparator = new AdResultComparator<>();
                if (list.size() > 1) {
                    Collections.sort(list, comparator);
                }
            }
            Ref.BooleanRef finished = this.finished;
            // A result that arrives after the flag is set is still cached but does not call
            // finishLoad.
            if (!finished.element) {
                finished.element = true;
                AdManager.mainHandler.removeCallbacks(timeoutTask);
                AdManager.INSTANCE.finishLoad(placement, true, callback);
            }
        } else {
            Ref.BooleanRef finished = this.finished;
            if (!finished.element) {
                finished.element = true;
                AdManager.mainHandler.removeCallbacks(timeoutTask);
                AdManager.INSTANCE.loadNextAd(placement, ads, callback);
            }
        }
        return Unit.INSTANCE;
    }

    public LoadResultHandler(AdPlacement placement, IdConfig config, Ref.BooleanRef finished, Runnable timeoutTask,
            Function1<? super Boolean, Unit> callback, ArrayList<IdConfig> ads) {
        super(1);
        this.placement = placement;
        this.config = config;
        this.finished = finished;
        this.timeoutTask = timeoutTask;
        this.callback = (Function1<Boolean, Unit>) callback;
        this.ads = ads;
    }
}
