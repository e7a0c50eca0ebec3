/*
 * Describes one named ad slot: whether it should be preloaded, an AtomicBoolean request flag
 * shared by reference with whoever holds it, and a replaceable result callback. Equality and
 * hashing use all four fields. The flag is compared by identity, because AtomicBoolean keeps
 * Object's equals, so placements match only when they share the same flag object.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicBoolean;

import app.util.StringHelpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdPlacement {

    @NotNull
    public final String name;

    public final boolean needPreload;

    @NotNull
    public final AtomicBoolean requestState;

    @Nullable
    public Function1<? super AdResult, Unit> callback;

    public AdPlacement(@NotNull String adPlacement, boolean needPreload, @NotNull AtomicBoolean requestState, @Nullable Function1<? super AdResult, Unit> callback) {
        Intrinsics.checkNotNullParameter(adPlacement, "adPlacement");
        Intrinsics.checkNotNullParameter(requestState, "requestState");
        this.name = adPlacement;
        this.needPreload = needPreload;
        this.requestState = requestState;
        this.callback = callback;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdPlacement)) {
            return false;
        }
        AdPlacement adPlacement = (AdPlacement) obj;
        if (!Intrinsics.areEqual(this.name, adPlacement.name)) {
            return false;
        }
        if (this.needPreload != adPlacement.needPreload) {
            return false;
        }
        if (!Intrinsics.areEqual(this.requestState, adPlacement.requestState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.callback, adPlacement.callback)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.name.hashCode() * 31;
        int preload = this.needPreload ? 1 : 0;
        // Maps the flag to 1 or 0; for example, name hash H with needPreload true gives (H*31 +
        // 1)*31 before the flag and callback hashes are folded in.
        result = (result + (preload != 0 ? 1 : preload)) * 31;
        result = (this.requestState.hashCode() + result) * 31;
        Function1<? super AdResult, Unit> callback = this.callback;
        // A null callback contributes 0.
        return result + (callback == null ? 0 : callback.hashCode());
    }

    @Override
    @NotNull
    public String toString() {
        return StringHelpers.newBuilderWithString("AdPlacement(adPlacement=").append(name).append(", needPreload=").append(needPreload)
                .append(", requestState=").append(requestState).append(", callback=").append(callback).append(')').toString();
    }
}
