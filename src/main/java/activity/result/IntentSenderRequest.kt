/*
 * Parcelable bundle of an IntentSender, an optional fill-in Intent and the flag mask and values
 * used to start it; CREATOR comes from ParcelCreator.
 */
package activity.result

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

class IntentSenderRequest(
    val intentSender: IntentSender,
    val fillInIntent: Intent?,
    val flagsMask: Int,
    val flagsValues: Int
) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A reader must consume the fields in this order: sender, fill-in intent (may be null), mask,
     * values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(fillInIntent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntentSenderRequest> = ParcelCreator(26)
    }
}
