// Stand-in for Google Mobile Ads' AdRequest (play-services-ads, not served here): a request that
// carries nothing, for the stand-in AdView.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
