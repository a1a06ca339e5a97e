/*
 * Parcelable holder for one media session's state: play state, title, artist, album and shuffle.
 */
package app.control.service;

import android.os.Parcel;
import android.os.Parcelable;

import app.creator.SwitchingCreator;

public final class SessionInfo implements Parcelable {
    public static final Creator<SessionInfo> CREATOR = new SwitchingCreator(4);
    public String album;
    public String artist;
    public boolean playing;
    public boolean shuffle;
    public String title;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields are written in the order playing, title, artist, album, shuffle, with each
        // boolean as one byte of 1 or 0; reading must follow the same order.
        parcel.writeByte(this.playing ? (byte) 1 : 0);
        parcel.writeString(this.title);
        parcel.writeString(this.artist);
        parcel.writeString(this.album);
        parcel.writeByte(this.shuffle ? (byte) 1 : 0);
    }
}
