/*
 * Value object that pairs one AdPlacement with four int limits and the list of IdConfig ad units
 * for it. Equality, hashing and text form cover all six fields in declaration order. Two configs
 * match only when their placements match under AdPlacement's own equality and their id lists hold
 * equal entries in the same order.
 */
package app.ads;

import java.util.ArrayList;

import app.util.StringHelpers;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdConfig {

    @NotNull
    public final AdPlacement adPlacement;

    public final int asRestrict;

    public final int acRestrict;

    public final int sRestrict;

    public final int cRestrict;

    @NotNull
    public final ArrayList<IdConfig> ids;

    public AdConfig(@NotNull AdPlacement adPlacement, int asRestrict, int acRestrict, int sRestrict, int cRestrict, @NotNull ArrayList<IdConfig> ids) {
        Intrinsics.checkNotNullParameter(adPlacement, "adPlacement");
        Intrinsics.checkNotNullParameter(ids, "ids");
        this.adPlacement = adPlacement;
        this.asRestrict = asRestrict;
        this.acRestrict = acRestrict;
        this.sRestrict = sRestrict;
        this.cRestrict = cRestrict;
        this.ids = ids;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdConfig)) {
            return false;
        }
        AdConfig adConfig = (AdConfig) obj;
        // AdPlacement compares its AtomicBoolean by identity, so configs whose placements hold
        // distinct flag objects never match here.
        if (!Intrinsics.areEqual(this.adPlacement, adConfig.adPlacement)) {
            return false;
        }
        if (this.asRestrict != adConfig.asRestrict) {
            return false;
        }
        if (this.acRestrict != adConfig.acRestrict) {
            return false;
        }
        if (this.sRestrict != adConfig.sRestrict) {
            return false;
        }
        if (this.cRestrict != adConfig.cRestrict) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ids, adConfig.ids)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 and wraps on overflow; for example, a placement hash
        // of 1 and all four ints at 0 give 31^5 = 28629151 before the ids hash is added.
        int result = ((((this.adPlacement.hashCode() * 31 + this.asRestrict) * 31 + this.acRestrict) * 31 + this.sRestrict) * 31 + this.cRestrict) * 31;
        return this.ids.hashCode() + result;
    }

    @Override
    @NotNull
    public String toString() {
        return StringHelpers.newBuilderWithString("AdConfig(adPlacement=").append(adPlacement).append(", asRestrict=").append(asRestrict)
                .append(", acRestrict=").append(acRestrict).append(", sRestrict=").append(sRestrict).append(", cRestrict=").append(cRestrict)
                .append(", ids=").append(ids).append(')').toString();
    }
}
