/*
 * Describes one screenshot either by title, caption and URL, or by a uuid and bitmap with a
 * thumbnail scaled from it. Only the version, uuid and text fields are parcelled; the bitmap and
 * thumbnail stay in this process. ScreenshotCreator reads the same five fields back.
 */
package tv.zalvetra.console.api.content;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class OuyaModScreenshot implements Parcelable {
   public static final Creator CREATOR = new ScreenshotCreator();
   private Bitmap bitmap;
   private Bitmap thumbnail;
   int version = 1;
   /**
    * Random by default; the uuid-and-bitmap constructor and parcel reads replace it.
    */
   String uuid = UUID.randomUUID().toString();
   String title;
   String caption;
   String url;

   OuyaModScreenshot() {
   }

   OuyaModScreenshot(String title, String caption, String url) {
      this();
      this.title = title;
      this.caption = caption;
      this.url = url;
   }

   OuyaModScreenshot(String uuid, Bitmap bmp) {
      this(bmp);
      this.uuid = uuid;
   }

   OuyaModScreenshot(Bitmap bmp) {
      this();
      this.setBitmap(bmp);
   }

   String getTitle() {
      return this.title;
   }

   String getCaption() {
      return this.caption;
   }

   String getUrl() {
      return this.url;
   }

   String getUuid() {
      return this.uuid;
   }

   void setBitmap(Bitmap bitmap) {
      this.bitmap = bitmap;
      // The thumbnail is 366 by 206 pixels whatever the source aspect ratio, scaled without
      // filtering.
      this.thumbnail = Bitmap.createScaledBitmap(bitmap, 366, 206, false);
   }

   public Bitmap getBitmap() {
      return this.bitmap;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.version);
      dest.writeString(this.uuid);
      dest.writeString(this.title);
      dest.writeString(this.caption);
      dest.writeString(this.url);
   }
}
