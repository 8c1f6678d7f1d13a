// Stand-in for the AdMob ad service (Google's Mobile Ads SDK is not served here): logs the request, shows no ad.
package com.telvara.freshnetwork

import android.app.Activity
import android.util.Log

class AdmobBannerAd(activity: Activity)
{
    fun loadAds() {
        Log.d("AdmobBannerAd", "banner ad requested")
    }
}
