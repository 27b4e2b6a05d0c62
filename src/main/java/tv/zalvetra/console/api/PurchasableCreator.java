/*
 * Rebuilds a Purchasable from a Parcel. It reads the identifier, then a state byte that decides
 * how the key fields, JSON text and signature follow, and parses the JSON text into a JSONObject.
 * Purchasable.writeToParcel always writes state 3.
 */
package tv.zalvetra.console.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

 final class PurchasableCreator implements Parcelable.Creator<Purchasable> {

	@Override
	public Purchasable createFromParcel(Parcel in) {
		return readPurchasable(in);
	}

	@Override
	public Purchasable[] newArray(int size) {
		return newPurchasableArray(size);
	}

	public Purchasable readPurchasable(Parcel in) {
		String identifier = in.readString();
		String jsonString = null;
		String signature = null;
		String iv = null;
		String keyData = null;
		String checksum = null;
		// State 1 carries nothing more and state 2 three plain strings. State 3 carries five
		// presence-flagged strings matching Purchasable.writeNullable; any other byte throws
		// IllegalArgumentException.
		byte state = in.readByte();
		switch (state) {
		case 1:
			break;
		case 2:
			iv = in.readString();
			keyData = in.readString();
			checksum = in.readString();
			break;
		case 3:
			iv = Purchasable.readNullableString(in);
			keyData = Purchasable.readNullableString(in);
			checksum = Purchasable.readNullableString(in);
			jsonString = Purchasable.readNullableString(in);
			signature = Purchasable.readNullableString(in);
			break;
		default:
			throw new IllegalArgumentException("Unable to rebuild purchasable. Encryption data state unknown");
		}
		JSONObject json = null;
		try {
			if (jsonString != null) {
				json = new JSONObject(jsonString);
			}
		} catch (JSONException e) {
			// Malformed JSON text surfaces as IllegalArgumentException, with the JSONException as
			// its cause.
			throw new IllegalArgumentException("Unable to build JSONObject from supplied parcel data", e);
		}
		// The protected constructor is reachable because this class shares the package.
		Purchasable p = new Purchasable();
		p.identifier = identifier;
		p.iv = iv;
		p.keyData = keyData;
		p.checksum = checksum;
		p.json = json;
		p.signature = signature;

		return p;
	}

	public Purchasable[] newPurchasableArray(int size) {
		return new Purchasable[size];
	}

}
