package com.mivorio.dev680484.app795291;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable
{
    /**
     * Carries no state: nothing is written to the parcel and nothing is read back, so each read
     * returns a fresh instance.
     */
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator() {
        public final Object createFromParcel(final Parcel parcel) {
            return new AudioItem((byte)0);
        }

        public final Object[] newArray(final int n) {
            return new AudioItem[n];
        }
    };
    
    private AudioItem() {}
    
    AudioItem(final byte b) {
        this();
    }
    
    public final int describeContents() {
        return 0;
    }
    
    public final void writeToParcel(final Parcel parcel, final int n) {
    }
}
