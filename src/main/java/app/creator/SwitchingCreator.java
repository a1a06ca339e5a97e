package app.creator;

import android.os.Parcel;
import android.os.Parcelable;

import app.control.service.SessionInfo;

/**
 * Parcelable creator of the app's parcelled classes, chosen by kind: 4 reads a SessionInfo (the
 * theme download details) in the order SessionInfo.writeToParcel writes it.
 */
@SuppressWarnings("rawtypes")
public final class SwitchingCreator implements Parcelable.Creator {
    public final int kind;

    public SwitchingCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (kind != 4) {
            throw new IllegalStateException("No parcelled class of kind " + kind);
        }
        SessionInfo info = new SessionInfo();
        info.playing = parcel.readByte() != 0;
        info.title = parcel.readString();
        info.artist = parcel.readString();
        info.album = parcel.readString();
        info.shuffle = parcel.readByte() != 0;
        return info;
    }

    @Override
    public Object[] newArray(int size) {
        return new SessionInfo[size];
    }
}
