package com.tallador.whitenoise.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.tallador.whitenoise.R

open class BaseActivity : AppCompatActivity() {
    // Whether premium is bought; set by MainActivity from MainViewModel.isPremium
    var mIsPremium = false

    // The upgrade button and the banner show only to users without premium. The views are
    // looked up, so this does nothing before the content view is set.
    fun updateUi(isPremium: Boolean) {
        val lVisibility = if (isPremium) View.GONE else View.VISIBLE
        findViewById<View>(R.id.upgrade_premium_button)?.visibility = lVisibility
        findViewById<View>(R.id.adView)?.visibility = lVisibility
    }

    fun showBanner() {
        findViewById<AdView>(R.id.adView)?.loadAd(AdRequest.Builder().build())
    }
}
