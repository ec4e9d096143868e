// Stand-in for the interstitial ad SDK's controller. No ad is shown and no network is used: loadAd
// acts as if the user had finished the ad, and remembers completed ad ids on this device.
package com.pad.android.iappad;

import android.content.Context;
import android.content.SharedPreferences;

import com.pad.android.listener.AdListener;

public class AdController {

    private final SharedPreferences completed;
    private final String adId;
    private final AdListener listener;
    private boolean asynchTask;

    public AdController(Context context, String adId) {
        this(context, adId, null);
    }

    public AdController(Context context, String adId, AdListener listener) {
        this.completed = context.getSharedPreferences("AdController", Context.MODE_PRIVATE);
        this.adId = adId;
        this.listener = listener;
    }

    public void setAsynchTask(boolean asynchTask) {
        this.asynchTask = asynchTask;
    }

    public void loadAd() {
        listener.onAdLoaded();
        if (completed.getBoolean(adId, false)) {
            listener.onAdAlreadyCompleted();
        } else {
            completed.edit().putBoolean(adId, true).commit();
            listener.onAdCompleted();
        }
    }
}
