/*
 * Keeps one Android Bundle in a public final field that the constructor sets once.
 */
package app.bundle;

import android.os.Bundle;

public class BundleHolder {
    public final Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }
}
