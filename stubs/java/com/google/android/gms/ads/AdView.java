// Stand-in for Google Mobile Ads' AdView (play-services-ads, not served here). An ad service is not
// rebuilt: this is an empty view whose loadAd does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing here, whereas the real AdView fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
