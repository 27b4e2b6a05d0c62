/*
 * Rebuilds UserInfo objects from a Parcel, reading fields in a fixed order that the writer must
 * match, and supplies typed arrays.
 */
package tv.zalvetra.console.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.GregorianCalendar;

final class UserInfoCreator implements Parcelable.Creator {

	public UserInfo createFromParcel(Parcel in) {
    	return readUserInfo(in);
    }

    public UserInfo[] newArray(int size) {
    	return newUserInfoArray(size);
    }
    
    public UserInfo readUserInfo( Parcel in )
    {
		UserInfo obj = new UserInfo();
		obj.userId = in.readString();
		obj.username = in.readString();
		obj.email = in.readString();
		long birthdayMillis = in.readLong();
        // Long.MIN_VALUE marks an absent birthday and leaves the field unset; any other value
        // becomes a GregorianCalendar at that millisecond.
        if( birthdayMillis != Long.MIN_VALUE )
        {
            obj.birthday = new GregorianCalendar();
            obj.birthday.setTimeInMillis(birthdayMillis);
        }
        obj.ageGroup = in.readInt();
        // Only a byte equal to 1 reads as true; 0 or any other value gives false.
        obj.adult = in.readByte() == 1;
        obj.subscribed = in.readByte() == 1;
        obj.locale = in.readString();
		
        return obj;
    }

    public UserInfo[] newUserInfoArray(int size)
    {
        return new UserInfo[size];
    }    
}
