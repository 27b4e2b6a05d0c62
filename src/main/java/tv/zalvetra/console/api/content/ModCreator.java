/*
 * Creator behind OuyaMod.CREATOR: it builds a mod by letting a new instance read its own fields
 * from the parcel, and it allocates typed arrays for array reads.
 */
package tv.zalvetra.console.api.content;

import android.os.Parcel;
import android.os.Parcelable;

final class ModCreator implements Parcelable.Creator {
   @Override
   public OuyaMod createFromParcel(Parcel p) {
      return this.parseMod(p);
   }

   @Override
   public OuyaMod[] newArray(int size) {
      return this.newModArray(size);
   }

   public OuyaMod parseMod(Parcel p) {
      OuyaMod parsed = new OuyaMod();
      parsed.readFromParcel(p);
      return parsed;
   }

   public OuyaMod[] newModArray(int size) {
      return new OuyaMod[size];
   }
}
