/*
 * Holds one product's identifier, name, quantity, prices, currency, description, image URL and
 * type, and flattens them into a Parcel in a fixed order whose trailing fields depend on the
 * version field. CREATOR is the ProductCreator that Android uses to rebuild instances.
 */
package tv.zalvetra.console.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Class holding information about a specific product.  
 */
public class Product implements Parcelable {
	
    /**
     * Parcel format version; controls which fields are written to a Parcel.
     */
    private int version=6;
    private String name;
    private String identifier;
    private int quantity;
    private double price;
    private String currency;
	private double localPrice;
	private double localPriceValue;
    private String description;
	private String imageUrl;
    /**
     * May be null; writeToParcel then records -1 in its place.
     */
    private ProductType type;

	/**
	 * Leaves every string and the type null and every number zero.
	 */
	public Product() {
	}
	
	/**
	 * The identifier comes before the name here, the same order writeToParcel writes them in.
	 */
	public Product(String id, String name, int quantity, double price, String currency,
			double localPrice, double localPriceValue, String description, String imageUrl, ProductType t) {
		this.identifier = id;
		this.name = name;
		this.quantity = quantity;
		this.price = price;
		this.currency = currency;
		this.localPrice = localPrice;
		this.localPriceValue = localPriceValue;
		this.description = description;
		this.imageUrl = imageUrl;
		this.type = t;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(identifier);
		out.writeString(name);
		out.writeInt(quantity);
		// Each block appends fields only once version reaches its level, so a reader must stop at
		// the same level. With the default of 6 every field is written: identifier, name,
		// quantity, price, currency, both local prices, description, image URL, type.
		if(version>=2) {
			out.writeDouble(price);
			out.writeString(currency);
		}
		if(version>=3) {
			out.writeDouble(localPrice);
			out.writeDouble(localPriceValue);
		}
		if(version>=4) {
			out.writeString(description);
		}
		if(version>=5) {
			out.writeString(imageUrl);
		}
		if(version >= 6) {
			// -1 marks a missing type. ProductType.fromOrdinal maps any out-of-range value such as
			// -1 to UNKNOWN, and a real ordinal such as 1 to CONSUMABLE.
			out.writeInt(type == null ? -1 : type.ordinal());
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof Product))
			return false;
		Product p = (Product) o;
		if (this.quantity != p.quantity)
			return false;
		// Every field but version is compared. Name, identifier, description, image URL and type
		// are compared with equals on this object's values, so those are expected to be non-null.
		if (!this.name.equals(p.name))
			return false;
		if (!this.identifier.equals(p.identifier))
			return false;
		if (this.price != p.price)
			return false;
		// A null currency matches only a null currency, as hashCode treats it.
		if (!TextUtils.equals(this.currency, p.currency))
			return false;
		if (this.localPrice != p.localPrice)
			return false;
		if (this.localPriceValue != p.localPriceValue)
			return false;
		if (!this.description.equals(p.description))
			return false;
		if (!this.imageUrl.equals(p.imageUrl))
			return false;
		if (!this.type.equals(p.type))
			return false;
		return true;
	}

    @Override
    public int hashCode() {
        // Mixes only identifier, name, quantity, price and currency, all of which equals also
        // compares, so equal products get equal hashes. A null currency is skipped.
        int hash = identifier.hashCode();
        hash = hash*31+name.hashCode();
        hash = hash*31+quantity;
        hash = hash*31+Double.valueOf(price).hashCode();
        if(currency!=null) hash = hash*31+currency.hashCode();
        return hash;
    }

    public static final Parcelable.Creator CREATOR = new ProductCreator();
}
