package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The main screen's selected tab, kept in the saved instance state so that a recreated activity
 * opens the same tab the same way.
 */
public class ActivityState implements Parcelable {

    public static final String KEY = "model.ActivityState";

    private final int tab;
    private final boolean updateTab;

    public ActivityState(int tab, boolean updateTab) {
        this.tab = tab;
        this.updateTab = updateTab;
    }

    protected ActivityState(Parcel in) {
        tab = in.readInt();
        updateTab = in.readByte() != 0;
    }

    public int getTab() {
        return tab;
    }

    public boolean isUpdateTab() {
        return updateTab;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tab);
        dest.writeByte((byte) (updateTab ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivityState> CREATOR = new Creator<ActivityState>() {
        @Override
        public ActivityState createFromParcel(Parcel in) {
            return new ActivityState(in);
        }

        @Override
        public ActivityState[] newArray(int size) {
            return new ActivityState[size];
        }
    };
}
