package app.images

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * Glide request options of the app's thumbnails: cached on disk, a plain placeholder while loading
 * or after a failure.
 */
object ImageOptions {
    @JvmStatic fun defaultOptions(): RequestOptions =
        RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(com.ixrito.controlcenter.phonecontrol.R.drawable.ic_default)
            .error(com.ixrito.controlcenter.phonecontrol.R.drawable.ic_default)

    @JvmStatic fun create(): RequestOptions = defaultOptions()
}
