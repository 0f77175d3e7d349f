// A plain stand-in for the Google Mobile Ads SDK's AdView (com.google.android.gms:play-services-ads),
// which no registry here serves. It shows no real ad: loadAd paints a plain placeholder and calls no
// network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

public class AdView extends View {

    public AdView(@NonNull Context context) {
        super(context);
    }

    public AdView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // A light grey block marks where the banner would be.
    public void loadAd(@NonNull AdRequest adRequest) {
        setBackgroundColor(0xFFE0E0E0);
    }
}
