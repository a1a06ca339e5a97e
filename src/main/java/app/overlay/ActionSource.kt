package app.overlay

import android.net.Uri

/** Shows a finished capture or recording (floating thumbnail) and opens it on a tap. */
interface ActionSource {
    fun onShowImage(uri: Uri, showVideo: Boolean)
    fun onOpenImage(uri: Uri)
}
