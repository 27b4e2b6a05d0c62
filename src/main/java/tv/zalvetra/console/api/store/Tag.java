package tv.zalvetra.console.api.store;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Store data that the store service sends through its listeners. The app reads none of its
 * contents, so it carries none.
 */
public class Tag implements Parcelable {

    public Tag() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Parcelable.Creator<Tag> CREATOR = new Parcelable.Creator<Tag>() {
        public Tag createFromParcel(Parcel in) {
            // Consumes no bytes from the parcel and returns a new, empty Tag.
            return new Tag();
        }

        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
