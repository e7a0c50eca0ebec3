/*
 * Shared AdPlacement constants for nine slots, each created with its own AtomicBoolean set to
 * false and no callback. START and DOWN are the only ones with preloading off. Because each flag
 * object is distinct, no two constants compare equal.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class AdPlacements {

    @NotNull
    public static final AdPlacement START = new AdPlacement("start", false, new AtomicBoolean(false), null);

    @NotNull
    public static final AdPlacement HOME = new AdPlacement("home", true, new AtomicBoolean(false), null);

    @NotNull
    public static final AdPlacement SWITCH = new AdPlacement("switch", true, new AtomicBoolean(false), null);

    @NotNull
    public static final AdPlacement BACK = new AdPlacement("back", true, new AtomicBoolean(false), null);

    @NotNull
    public static final AdPlacement DOWN = new AdPlacement("down", false, new AtomicBoolean(false), null);

    @NotNull
    public static final AdPlacement PROFILE = new AdPlacement("profile", true, new AtomicBoolean(false), null);

    @NotNull
    public static final AdPlacement VIDEO = new AdPlacement("video", true, new AtomicBoolean(false), null);

    @NotNull
    public static final AdPlacement LAUNCH = new AdPlacement("launch", true, new AtomicBoolean(false), null);

    @NotNull
    public static final AdPlacement LAUNCH_NATIVE = new AdPlacement("launch_native", true, new AtomicBoolean(false), null);
}
