/*
 * Creator behind OuyaModScreenshot.CREATOR; it reads the five fields back in the order
 * writeToParcel writes them.
 */
package tv.zalvetra.console.api.content;

import android.os.Parcel;
import android.os.Parcelable;

final class ScreenshotCreator implements Parcelable.Creator {
   @Override
   public OuyaModScreenshot createFromParcel(Parcel p) {
      return this.parseScreenshot(p);
   }

   @Override
   public OuyaModScreenshot[] newArray(int size) {
      return this.newScreenshotArray(size);
   }

   public OuyaModScreenshot parseScreenshot(Parcel p) {
      // The no-argument constructor leaves bitmap and thumbnail null, so parcelled screenshots
      // carry no image.
      OuyaModScreenshot parsed = new OuyaModScreenshot();
      // Order must match writeToParcel: version, uuid, title, caption, url.
      parsed.version = p.readInt();
      parsed.uuid = p.readString();
      parsed.title = p.readString();
      parsed.caption = p.readString();
      parsed.url = p.readString();
      return parsed;
   }

   public OuyaModScreenshot[] newScreenshotArray(int size) {
      return new OuyaModScreenshot[size];
   }
}
