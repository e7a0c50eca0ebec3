/*
 * Orders AdResult values by ascending priority; non-AdResult elements throw ClassCastException.
 */
package app.ads;

import java.util.Comparator;

public final class AdResultComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return Integer.compare(((AdResult) first).getPriority(), ((AdResult) second).getPriority());
    }
}
