/*
 * A Parcelable with no fields: writeToParcel writes nothing and CREATOR builds a fresh instance
 * without reading the parcel, so only the type survives a round trip.
 */
package com.mivorio.dev680484.app795291;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable
{
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        public final AudioItem createFromParcel(final Parcel parcel) {
            return new AudioItem();
        }

        public final AudioItem[] newArray(final int size) {
            return new AudioItem[size];
        }
    };
    
    /**
     * Private, so instances outside this class come only from CREATOR.
     */
    private AudioItem() {}
    
    public final int describeContents() {
        return 0;
    }
    
    public final void writeToParcel(final Parcel parcel, final int flags) {
    }
}
