package tv.zalvetra.console.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Product from a parcel. The parcel does not carry Product's format version, so the
 * current (version 6) layout that Product writes is read.
 */
final class ProductCreator implements Parcelable.Creator {

    public Product createFromParcel(Parcel in) {
        return readProduct(in);
    }

    public Product[] newArray(int size) {
        return newProductArray(size);
    }

    /**
     * Ten fields in a fixed order; a field added to Product's layout needs a read at the same
     * position here.
     */
    public Product readProduct(Parcel in) {
        String id = in.readString();
        String name = in.readString();
        int quantity = in.readInt();
        double price = in.readDouble();
        String currency = in.readString();
        double localPrice = in.readDouble();
        double localPriceValue = in.readDouble();
        String description = in.readString();
        String imageUrl = in.readString();
        // The type travels as its ordinal, so reordering ProductType's constants changes what
        // existing parcels decode to.
        ProductType type = ProductType.fromOrdinal(in.readInt());
        return new Product(id, name, quantity, price, currency, localPrice, localPriceValue, description, imageUrl, type);
    }

    public Product[] newProductArray(int size) {
        return new Product[size];
    }
}
