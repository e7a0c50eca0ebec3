package app.ads;

/**
 * Lifecycle hooks for a loaded ad: load, dismissal and failure.
 */
public interface AdEvents {
    void onLoaded();

    void onDismissed();

    void onFailed();
}
