// Stand-in for the private native-ad template view (com.sdk.myads.nativetemplates, not a public artifact):
// a plain frame that takes a native ad; no native ad is ever delivered in this build.
package com.sdk.myads.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd

class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var ad: NativeAd? = null

    fun setNativeAd(nativeAd: NativeAd) {
        ad = nativeAd
    }
}
