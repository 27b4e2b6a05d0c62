package tv.zalvetra.console.api.store;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Store data that the store service sends through its listeners. The app reads none of its
 * contents, so it carries none.
 */
public class AppDescription implements Parcelable {

    public AppDescription() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so the parcel carries no field data for this object.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Parcelable.Creator<AppDescription> CREATOR = new Parcelable.Creator<AppDescription>() {
        // Reads nothing, matching writeToParcel; each call returns a new, empty object.
        public AppDescription createFromParcel(Parcel in) {
            return new AppDescription();
        }

        public AppDescription[] newArray(int size) {
            return new AppDescription[size];
        }
    };
}
