/*
 * Value object for one ad unit within a placement: its type string, unit id, priority, lifetime
 * and timeout. Load listeners add expTime to the current clock to set an ad's expiry. priority
 * drives both comparators: descending for IdConfig lists and ascending for cached AdResults.
 * Equality and hashing cover all six fields, including the placement, whose flag is compared by
 * identity.
 */
package app.ads;

import app.util.StringHelpers;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IdConfig {

    @NotNull
    public final AdPlacement placement;

    @NotNull
    public final String type;

    @NotNull
    public final String id;

    /**
     * Higher values sort first under IdPriorityComparator; for example, priorities 1, 5, 3 order
     * as 5, 3, 1.
     */
    public final int priority;

    /**
     * Milliseconds; AdLoadListener and AdLoadRequest add it to System.currentTimeMillis to get
     * expiresAt.
     */
    public final long expTime;

    public final long timeout;

    public IdConfig(@NotNull AdPlacement adPlacement, @NotNull String type, @NotNull String id, int priority, long expTime, long timeout) {
        Intrinsics.checkNotNullParameter(adPlacement, "adPlacement");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(id, "id");
        this.placement = adPlacement;
        this.type = type;
        this.id = id;
        this.priority = priority;
        this.expTime = expTime;
        this.timeout = timeout;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IdConfig)) {
            return false;
        }
        IdConfig idConfig = (IdConfig) obj;
        if (!Intrinsics.areEqual(this.placement, idConfig.placement)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, idConfig.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, idConfig.id)) {
            return false;
        }
        if (this.priority != idConfig.priority) {
            return false;
        }
        if (this.expTime != idConfig.expTime) {
            return false;
        }
        if (this.timeout != idConfig.timeout) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.placement.hashCode() * 31;
        result = StringHelpers.hashOffsetMultiply(this.type, result, 31);
        result = (StringHelpers.hashOffsetMultiply(this.id, result, 31) + this.priority) * 31;
        // Long.hashCode XORs the high and low 32 bits, so a value that fits in the low bits, such
        // as 3600000, hashes to itself.
        result = (Long.hashCode(this.expTime) + result) * 31;
        return Long.hashCode(this.timeout) + result;
    }

    @Override
    @NotNull
    public String toString() {
        return StringHelpers.newBuilderWithString("IdConfig(adPlacement=").append(placement).append(", type=").append(type).append(", id=").append(id)
                .append(", priority=").append(priority).append(", expTime=").append(expTime).append(", timeout=").append(timeout)
                .append(')').toString();
    }
}
