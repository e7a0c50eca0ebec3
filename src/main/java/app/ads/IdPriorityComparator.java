/*
 * Orders IdConfig values by descending priority by comparing negated priorities; for example, 5
 * sorts before 2.
 */
package app.ads;

import java.util.Comparator;

public final class IdPriorityComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return Integer.compare(-((IdConfig) first).priority, -((IdConfig) second).priority);
    }
}
