package tv.zalvetra.console.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.GregorianCalendar;

/**
 * A console user's account details.
 */
public class UserInfo implements Parcelable {

    String userId;
    String username;
    String email;
    GregorianCalendar birthday;
    int ageGroup;
    boolean adult;
    /**
     * Defaults to subscribed; only setOptOut(true) clears it.
     */
    boolean subscribed = true;
    String locale;
    /**
     * Password and gender have no place in the parcel layout UserInfoCreator reads, so they are
     * kept here only and never cross the binder.
     */
    String password;
    int gender;

    public UserInfo() {
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters return this so calls can be chained.
     */
    public UserInfo setUsername(String username) {
        this.username = username;
        return this;
    }

    public UserInfo setEmail(String email) {
        this.email = email;
        return this;
    }

    public UserInfo setPassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * Opting out of mail unsubscribes the user.
     */
    public UserInfo setOptOut(boolean optOut) {
        this.subscribed = !optOut;
        return this;
    }

    public UserInfo setDateOfBirth(GregorianCalendar birthday) {
        this.birthday = birthday;
        return this;
    }

    /**
     * 1 is male, 2 is female.
     */
    public UserInfo setGender(int gender) {
        this.gender = gender;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order UserInfoCreator reads them.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(userId);
        out.writeString(username);
        out.writeString(email);
        // Long.MIN_VALUE stands for no birthday, so the slot always takes one long whether a
        // birthday is set or not.
        out.writeLong(birthday == null ? Long.MIN_VALUE : birthday.getTimeInMillis());
        out.writeInt(ageGroup);
        // Booleans go out as single bytes, 1 or 0, and must be read back as bytes in the same
        // order.
        out.writeByte((byte) (adult ? 1 : 0));
        out.writeByte((byte) (subscribed ? 1 : 0));
        out.writeString(locale);
    }

    /**
     * Raw-typed; UserInfoCreator has to read the fields in exactly the order writeToParcel writes
     * them.
     */
    public static final Parcelable.Creator CREATOR = new UserInfoCreator();
}
