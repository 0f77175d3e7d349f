// A plain stand-in for the Google Mobile Ads SDK's AdRequest (com.google.android.gms:play-services-ads),
// which no registry here serves; the stand-in AdView shows no real ad.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        @NonNull
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
