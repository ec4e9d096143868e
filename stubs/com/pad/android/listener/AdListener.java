// Stand-in for the interstitial ad SDK's listener: the callbacks that PSActivity overrides.
package com.pad.android.listener;

public interface AdListener {
    void onAdProgress();
    void onAdPaused();
    void onAdLoaded();
    void onAdHidden();
    void onAdFailed();
    void onAdCompleted();
    void onAdClosed();
    void onAdClicked();
    void onAdAlreadyCompleted();
    void onAdResumed();
}
