/*
 * Immutable wrapper around an int code: two instances are equal exactly when their codes match,
 * and the code itself is the hash.
 */
package app.listener.base;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MsgWhat {
    public final int what;

    public MsgWhat(int i) {
        this.what = i;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof MsgWhat) && this.what == ((MsgWhat) other).what;
    }

    @Override
    public int hashCode() {
        return this.what;
    }

    @Override
    @NotNull
    public String toString() {
        // An instance built with 3 renders as MsgWhat(what=3).
        return new StringBuilder("MsgWhat(what=").append(this.what).append(')').toString();
    }
}
