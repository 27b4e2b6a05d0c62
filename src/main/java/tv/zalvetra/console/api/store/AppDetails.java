package tv.zalvetra.console.api.store;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Store data that the store service sends through its listeners. The app reads none of its
 * contents, so it carries none.
 */
public class AppDetails implements Parcelable {

    public AppDetails() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Parcelable.Creator<AppDetails> CREATOR = new Parcelable.Creator<AppDetails>() {
        // Returns a new empty object on each call, whatever the parcel holds next.
        public AppDetails createFromParcel(Parcel in) {
            return new AppDetails();
        }

        public AppDetails[] newArray(int size) {
            return new AppDetails[size];
        }
    };
}
