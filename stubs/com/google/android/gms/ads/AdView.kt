// Stand-in for Google Mobile Ads (play-services-ads, not on Maven Central): the AdMob banner view.
package com.google.android.gms.ads

import android.content.Context

class AdView(context: Context) : BaseAdView(context)
