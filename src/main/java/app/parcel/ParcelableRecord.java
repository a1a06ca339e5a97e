/*
 * Immutable record, possibly nesting another of its kind, written to a parcel in a tagged layout:
 * an object header is opened, six fields go out under ids 1 to 6 in order, and the returned header
 * position closes the object.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.codec.ParcelCodec;
import app.creator.SwitchingCreator;
import app.safeparcel.ParcelableBase;

public final class ParcelableRecord extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new SwitchingCreator(3);

    public final boolean flag;

    public final String text;

    public final int typeCode;

    public final int kindCode;

    public final long longValue;

    public final ParcelableRecord nested;

    public ParcelableRecord(
            boolean flag, String text, int typeValue, int kindValue,
            long longValue, ParcelableRecord nested
    ) {
        this.flag = flag;
        this.text = text;
        // Both codes are stored one below what the conversion calls return.
        this.typeCode = ParcelCodec.ordinalOf(typeValue) - 1;
        this.kindCode = com.bumptech.glide.c_2.Q(kindValue) - 1;
        this.longValue = longValue;
        this.nested = nested;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = ParcelCodec.beginObject(parcel, 20293);
        // Fixed-size fields get a header with their byte width, 4 for the boolean and ints and 8
        // for the long, and the boolean is written as int 1 or 0.
        ParcelCodec.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.flag ? 1 : 0);
        ParcelCodec.writeString(parcel, 2, this.text);
        ParcelCodec.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.typeCode);
        ParcelCodec.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.kindCode);
        ParcelCodec.writeHeader(parcel, 5, 8);
        parcel.writeLong(this.longValue);
        ParcelCodec.writeParcelable(parcel, 6, this.nested, i);
        ParcelCodec.finishObject(parcel, headerPosition);
    }
}
