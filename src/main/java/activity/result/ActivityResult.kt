/*
 * Holds an activity's result code and optional Intent, writes them to a Parcel and prints a
 * readable form; its CREATOR comes from ParcelCreator.
 */
package activity.result

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

class ActivityResult(val resultCode: Int, intent: Intent?) : Parcelable {
    val intent: Intent?

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resultCode)
        // A 0 or 1 presence flag comes before the Intent so a reader knows whether Intent data
        // follows; a null intent writes only the flag.
        val i: Int
        if (this.intent == null) {
            i = 0
        } else {
            i = 1
        }
        dest.writeInt(i)
        if (this.intent != null) {
            this.intent.writeToParcel(dest, flags)
        }
    }

    override fun toString(): String {
        val name: String
        // -1 and 0 are the platform RESULT_OK and RESULT_CANCELED codes; any other code prints as
        // its number.
        if (resultCode == -1) {
            name = "RESULT_OK"
        } else if (resultCode == 0) {
            name = "RESULT_CANCELED"
        } else {
            name = Integer.toString(resultCode)
        }
        return "ActivityResult{resultCode=" + name + ", data=" + this.intent + '}'
    }


    init {
        this.intent = intent
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityResult> = ParcelCreator(25)
    }
}
