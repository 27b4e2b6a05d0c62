/*
 * Holds one purchase receipt: its ID, quantity, purchase and expiry dates, user, product, price
 * and currency. It writes these to a Parcel with the dates as epoch milliseconds, and CREATOR is
 * the ReceiptCreator that rebuilds it.
 */
package tv.zalvetra.console.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Class holding information about a receipt for a given purchase.
 */
public class Receipt implements Parcelable {
	
    /**
     * A single instance is shared by all receipts; the static block below sets it to UTC, so the
     * literal Z suffix agrees with the zone of formatted times.
     */
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-MM-dd'T'HH:mm:ss'Z'");
    
    static {
    	dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private String receiptId;
    private int quantity;
    private Date purchaseDate;
    private Date expiryDate;
    private String userId;
    private String productId;
    private double price;
    private String currency;

    /**
     * Leaves every reference null and every number zero.
     */
    public Receipt() {
    }
    
    public Receipt(String receiptId, int quantity, Date date, Date expiry, String userId, String productId, double price, String currency) {
    	this.receiptId = receiptId;
    	this.quantity = quantity;
    	this.purchaseDate = date;
        this.expiryDate = expiry;
        this.userId = userId;
        this.productId = productId;
        this.price = price;
        this.currency = currency;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(receiptId);
		out.writeInt(quantity);
		// Dates are written as Date.getTime() milliseconds, so purchaseDate and expiryDate must
		// both be set before parceling.
		out.writeLong(purchaseDate.getTime());
		out.writeLong(expiryDate.getTime());
		out.writeString(userId);
		out.writeString(productId);
		out.writeDouble(price);
		out.writeString(currency);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof Receipt))
			return false;
        Receipt p = (Receipt) o;
        // expiryDate is not compared, so two receipts that differ only in expiry are equal.
        // Currency is checked only when this receipt has one.
        if (!this.receiptId.equals(p.receiptId))
			return false;
		if (this.quantity != p.quantity)
			return false;
        if (!this.purchaseDate.equals(p.purchaseDate))
			return false;
		if (!this.userId.equals(p.userId))
			return false;
		if (!this.productId.equals(p.productId))
			return false;
		if (this.price != p.price)
			return false;
		if (this.currency != null && !this.currency.equals(p.currency))
			return false;
		return true;
	}

    @Override
    public int hashCode() {
        // Combines the fields equals compares, multiplying by 31 at each step; a null currency
        // adds nothing.
        int hash = receiptId.hashCode();
        hash = hash*31+quantity;
        hash = hash*31+purchaseDate.hashCode();
        hash = hash*31+userId.hashCode();
        hash = hash*31+productId.hashCode();
        hash = hash*31+Double.valueOf(price).hashCode();
        if(currency!=null) hash = hash*31+currency.hashCode();
        return hash;
    }

    public static final Parcelable.Creator CREATOR = new ReceiptCreator();
}
