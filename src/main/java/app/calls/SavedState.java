/*
 * Small view state that can travel as JSON through Gson or through an Android Parcel.
 */
package app.calls;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvevex.android.utils.GsonInstance;

public class SavedState extends ChangeNotifier implements Parcelable {

    public int index;
    public boolean dirty;
    public int count = 0;
    public String label;

    public boolean selected;
    public boolean expanded;

    public String name;

    public static final String TAG = SavedState.class.getSimpleName();

    public SavedState() {}

    public static SavedState fromJson(String json) {
        try {
            return GsonInstance.get().fromJson(json, SavedState.class);
        } catch (Exception ex) {
            return new SavedState();
        }
    }

    public String toJson() {
        return GsonInstance.get().toJson(this);
    }

    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
        public SavedState createFromParcel(Parcel p) {
            SavedState s = new SavedState();
            // Read order must match writeToParcel: count, name, label, selected, expanded. index
            // and dirty are not carried and come back as 0 and false.
            s.count = p.readInt();
            s.name = p.readString();
            s.label = p.readString();
            // Booleans travel as ints, with 1 for true and 0 for false.
            s.selected = p.readInt() == 1;
            s.expanded = p.readInt() == 1;
            return s;
        }

        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(count);
        p.writeString(name);
        p.writeString(label);
        p.writeInt(selected ? 1 : 0);
        p.writeInt(expanded ? 1 : 0);
    }

    /**
     * Copies nothing from the source.
     */
    @Override
    public void copyFrom(ChangeNotifier source) {

    }
}
