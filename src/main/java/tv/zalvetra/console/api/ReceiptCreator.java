/*
 * Turns parcel bytes back into Receipt objects. createFromParcel and newArray only forward to
 * readReceipt and newReceiptArray, and readReceipt takes each field in a fixed sequence because a
 * parcel carries no field names.
 */
package tv.zalvetra.console.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Rebuilds a Receipt from a parcel, in the order Receipt writes it.
 */
final class ReceiptCreator implements Parcelable.Creator {

    public Receipt createFromParcel(Parcel in) {
        return readReceipt(in);
    }

    public Receipt[] newArray(int size) {
        return newReceiptArray(size);
    }

    public Receipt readReceipt(Parcel in) {
        String receiptId = in.readString();
        int quantity = in.readInt();
        // Both dates travel as epoch milliseconds in a long and are always rebuilt as Date
        // objects, so a receipt read here never has a null date.
        Date purchaseDate = new Date(in.readLong());
        Date expiryDate = new Date(in.readLong());
        String userId = in.readString();
        String productId = in.readString();
        double price = in.readDouble();
        String currency = in.readString();
        return new Receipt(receiptId, quantity, purchaseDate, expiryDate, userId, productId, price, currency);
    }

    public Receipt[] newReceiptArray(int size) {
        return new Receipt[size];
    }
}
