package app.ads;

/**
 * Lifecycle hooks for a shown ad: click, dismissal and impression.
 */
public interface AdEvents {
    void onClicked();

    void onDismissed();

    void onShown();
}
