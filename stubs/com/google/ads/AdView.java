// Stand-in for the banner ad SDK's view: no ad is fetched; loadAd shows a plain banner text
// naming the request's keywords.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("Ad: " + request.keywords);
    }
}
