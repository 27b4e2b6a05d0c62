/*
 * Turns parcel bytes back into CreditCardInfo objects and sized arrays of them. The two
 * Parcelable.Creator methods only forward to the typed helpers, and readCreditCardInfo reads the
 * fields strictly in sequence because a parcel carries no field names.
 */
package tv.zalvetra.console.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a CreditCardInfo from a parcel, in the order CreditCardInfo writes it.
 */
final class CreditCardInfoCreator implements Parcelable.Creator {

    public CreditCardInfo createFromParcel(Parcel in) {
        return readCreditCardInfo(in);
    }

    public CreditCardInfo[] newArray(int size) {
        return newCreditCardInfoArray(size);
    }

    public CreditCardInfo readCreditCardInfo(Parcel in) {
        double amount = in.readDouble();
        String number = in.readString();
        String expiry = in.readString();
        String holder = in.readString();
        String cvv = in.readString();
        // The default flag travels as an int, so any nonzero value reads as true and only 0 reads
        // as false.
        boolean defaultCard = in.readInt() != 0;
        return new CreditCardInfo(amount, number, expiry, holder, cvv, defaultCard);
    }

    public CreditCardInfo[] newCreditCardInfoArray(int size) {
        return new CreditCardInfo[size];
    }
}
