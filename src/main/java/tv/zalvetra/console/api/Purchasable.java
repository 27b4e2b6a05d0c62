package tv.zalvetra.console.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Purchasable implements Parcelable {
	/**
	 * Key material and the JSON payload are kept as Strings so they can be
	 * written to and read from a Parcel directly.
	 */
    protected String identifier = null;
    protected String signature = null;
    protected String iv = null;
    protected String keyData = null;
    protected String checksum = null;
    protected JSONObject json = null;

	protected Purchasable() {
		// This constructor prevents subclasses from being publicly
		// instantiated.
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The data written here <strong>must</strong> always be kept in sync
	 * with the data read by {@link PurchasableCreator}.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(identifier);
		// State 3 means every following field carries a presence byte. PurchasableCreator also
		// accepts states 1 and 2.
		out.writeByte((byte) 3); // we always use state 3
		writeEncryptedFields(out);
		// The JSON object is written as its toString text and parsed again when read.
		writeNullable(out, json);
		writeNullable(out, signature);
	}

	private void writeEncryptedFields(Parcel out) {
		writeNullable(out, iv);
		writeNullable(out, keyData);
		writeNullable(out, checksum);
	}

	/**
	 * Writes a presence flag and, if present, the value as a String.
	 */
	private static void writeNullable(Parcel out, Object val) {
		// The flag comes first so the reader can tell a null value from an empty string.
		out.writeByte((byte) (val != null ? 1 : 0));
		if (val != null) {
			if (val instanceof String) {
				out.writeString((String) val);
			} else {
				out.writeString(val.toString());
			}
		}
	}

	static String readNullableString(Parcel in) {
		boolean hasNext = in.readByte() == 1;
		if (hasNext) {
			return in.readString();
		} else {
			return null;
		}
	}

    @Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Only the exact class counts as equal. Only identifier is compared, and a null identifier
		// throws NullPointerException.
		if (o == null || getClass() != o.getClass()) return false;

		Purchasable that = (Purchasable) o;

		if (!identifier.equals(that.identifier)) return false;

		return true;
	}

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    public static final Parcelable.Creator CREATOR = new PurchasableCreator();
}
