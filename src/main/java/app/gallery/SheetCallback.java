package app.gallery;

/**
 * Holds the owning DownloadFragment and adds no behaviour of its own.
 */
public final class SheetCallback
implements d.e.b.e.b0.d_2.b_2 {
    public final DownloadFragment owner;

    public SheetCallback(DownloadFragment downloadFragment) {
        this.owner = downloadFragment;
    }
}
