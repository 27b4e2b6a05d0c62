package tv.zalvetra.console.api.store;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Store data that the store service sends through its listeners. The app reads none of its
 * contents, so it carries none.
 */
public class StoreSection implements Parcelable {

    public StoreSection() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Parcelable.Creator<StoreSection> CREATOR = new Parcelable.Creator<StoreSection>() {
        // Reads nothing, matching writeToParcel; a new instance per call.
        public StoreSection createFromParcel(Parcel in) {
            return new StoreSection();
        }

        public StoreSection[] newArray(int size) {
            return new StoreSection[size];
        }
    };
}
