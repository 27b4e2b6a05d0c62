package tv.zalvetra.console.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Simple structure for interacting with the UI Context for credit card
 * credentials.
 */
public class CreditCardInfo implements Parcelable {
    private double amount;
    private String number;
    private String expiry;
    private String holder;
    private String cvv;
    private boolean defaultCard;

    /**
     * Objects made with this constructor have null strings.
     */
    public CreditCardInfo() {
    }
    
    public CreditCardInfo(double amount,
    		String number, String expiry, String holder,
    		String cvv, boolean defaultCard) {
        this.amount = amount;
        this.number = number;
        this.expiry = expiry;
        this.holder = holder;
        this.cvv = cvv;
        this.defaultCard = defaultCard;
    }

    /**
     * The monetary value (quantity) of the purchase in the currency provided
     * for this credit card.
     * @return The monetary value.
     */
    public double getAmount() {
    	return amount;
    }

    /**
     * Return a string representing the number on the credit card.
     * @return A string of the credit card number.
     */
    public String getNumber() {
        return number;
    }

    /**
     * The expiry date of the credit card if one was provided.  Otherwise a
     * null string.
     * @return The expiry date of the credit card.
     */
    public String getExpiry() {
        return expiry;
    }

    /**
     * true if this represents a default credit card.
     * @return True if a default credit card.
     */
    public boolean isDefaultCard() {
    	return defaultCard;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the credit card data to a Parcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    // Fields are written in the order amount, number, expiry, holder, cvv and then the default
	    // flag. The creator must read them back in exactly this order.
	    dest.writeDouble(amount);
	    dest.writeString(number);
	    dest.writeString(expiry);
	    dest.writeString(holder);
	    dest.writeString(cvv);
	    // A Parcel has no boolean write here, so the flag is stored as an int, 1 or 0.
	    dest.writeInt(defaultCard ? 1 : 0);
	}

	/**
	 * Compares the generated credit card info against this object for
	 * equality.
	 * @return True if they are the same.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof CreditCardInfo))
			return false;
		CreditCardInfo ci = (CreditCardInfo) o;
		// The amounts are compared with != on doubles, so NaN never equals itself and 0.0 equals
		// -0.0.
		if (this.amount != ci.amount)
			return false;
		// Null strings are equal only to null, as hashCode treats them.
		if (!TextUtils.equals(this.number, ci.number))
			return false;
		if (!TextUtils.equals(this.expiry, ci.expiry))
			return false;
		if (!TextUtils.equals(this.holder, ci.holder))
			return false;
		if (!TextUtils.equals(this.cvv, ci.cvv))
			return false;
		return this.defaultCard == ci.defaultCard;
	}

	@Override
	public int hashCode() {
		int hash = Double.valueOf(amount).hashCode();
		// Null fields are skipped without a placeholder value. defaultCard is not part of the
		// hash, which is allowed because equal objects still hash the same.
		if(number!=null) hash = hash*31 + number.hashCode();
		if(expiry!=null) hash = hash*31 + expiry.hashCode();
		if(holder!=null) hash = hash*31 + holder.hashCode();
		if(cvv!=null) hash = hash*31 + cvv.hashCode();
		return hash;
	}

	public static final Parcelable.Creator CREATOR = new CreditCardInfoCreator();
}
