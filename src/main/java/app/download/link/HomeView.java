/*
 * Callbacks the home screen implements; HomePresenter calls onLoginSuccess and showNativeAd, and
 * the rest cover the download panel, progress, loaded data and result codes.
 */
package app.download.link;

import app.ads.NativeAdBinder;
import app.listener.base.ActivityCallback;

import org.jetbrains.annotations.NotNull;

public abstract interface HomeView
extends ActivityCallback {
    public void showDownloadPanel();

    public void onLoginSuccess();

    public void setProgress(float progress);

    public void showNativeAd(@NotNull NativeAdBinder ad);

    public void onDataLoaded();

    public void onResult(int code);
}
