/*
 * Holds registration progress: the current step, the number prefix and number, a try count, a
 * restored flag, and whether an SMS or a call was requested. The state can be written to and read
 * from JSON through a shared Gson instance, and written to a Parcel. set does nothing.
 */
package com.torvevex.android.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvevex.android.utils.GsonInstance;

public class RegState extends ObservableModel implements Parcelable {
    public static final String TAG = RegState.class.getSimpleName();

    public int step = 0;
    public String prefix;
    public String number;
    public int tryCount;
    public boolean restored;
    public boolean smsRequest;
    public boolean callRequest;

    public static RegState fromJson(String json) {
        return GsonInstance.get().fromJson(json, RegState.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel. tryCount and
        // restored are not written, so after a parcel round trip they are 0 and false.
        dest.writeInt(step);
        dest.writeString(prefix);
        dest.writeString(number);
        // Booleans are written as ints, 1 for true and 0 for false; createFromParcel treats only 1
        // as true.
        dest.writeInt(smsRequest ? 1 : 0);
        dest.writeInt(callRequest ? 1 : 0);
    }

    public static final Creator<RegState> CREATOR = new Creator<RegState>() {
        @Override
        public RegState createFromParcel(Parcel in) {
            RegState state = new RegState();
            state.step = in.readInt();
            state.prefix = in.readString();
            state.number = in.readString();
            state.smsRequest = in.readInt() == 1;
            state.callRequest = in.readInt() == 1;
            return state;
        }

        @Override
        public RegState[] newArray(int size) {
            return new RegState[size];
        }
    };

    public String toJson() {
        return GsonInstance.get().toJson(this);
    }

    @Override
    public void set(ObservableModel source) {

    }
}
