/*
 * Holds one piece of content and its metadata, and carries it across processes as a Parcelable.
 * writeToParcel and readFromParcel must list the same fields in the same order, and the leading
 * formatVersion decides whether the trailing details string is present. Nullable numbers travel as
 * sentinels: -1 for player counts and price, and a presence byte for expiry. They are turned back
 * into null on read. Setters are package-private, so only code in this package updates a mod, and
 * getters hand out unmodifiable list views. Screenshots load lazily through the ContentService
 * singleton on the first getScreenshots call.
 */
package tv.zalvetra.console.api.content;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class OuyaMod implements Parcelable {
   private static final String TAG = OuyaMod.class.getSimpleName();

   /**
    * ModCreator builds instances from a parcel through readFromParcel.
    */
   public static final Creator CREATOR = new ModCreator();
   /**
    * Written first in the parcel; values above 1 add the details string at the end.
    */
   private int formatVersion = 2;
   /**
    * Each new instance gets a random uuid; readFromParcel overwrites it with the sender's.
    */
   private String uuid = UUID.randomUUID().toString();

   private String name;
   private String author;
   private String version;
   private String iconUrl;
   private ArrayList<OuyaModScreenshot> screenshots = new ArrayList<OuyaModScreenshot>();
   private ArrayList<String> tags = new ArrayList<String>();
   private ArrayList<String> genres = new ArrayList<String>();
   private String description;
   /**
    * -1 marks an unknown count until a parcel read turns negative counts into null.
    */
   private Integer minPlayers = -1;
   private Integer maxPlayers = -1;
   private float score;
   private int level;
   /**
    * Null means no price; it is sent as -1, and any negative value read back becomes null.
    */
   private Float price;
   private Long expiry;
   private boolean free;
   private boolean featured;
   private String details;
   private ArrayList<OuyaMod> relatedMods = new ArrayList<OuyaMod>();
   private ModHandle handle = new ModHandle(this);

   private String contentType;
   private String region;
   private long timestamp;
   private String owner;
   private boolean locked;
   /**
    * Guards the lazy load in getScreenshots; false on a new instance.
    */
   private boolean screenshotsLoaded;

   OuyaMod() {
   }

   public String getName() {
      return this.name;
   }

   public String getVersion() {
      return this.version;
   }

   public String getIconUrl() {
      return this.iconUrl;
   }

   public List<String> getGenres() {
      return Collections.unmodifiableList(this.genres);
   }

   public String getDescription() {
      return this.description;
   }

   public String getUuid() {
      return this.uuid;
   }

   public Integer getMinPlayers() {
      return this.minPlayers;
   }

   public Integer getMaxPlayers() {
      return this.maxPlayers;
   }

   public int getLevel() {
      return this.level;
   }

   public float getScore() {
      return this.score;
   }

   public Float getPrice() {
      return this.price;
   }

   public boolean isFree() {
      return this.free;
   }

   public boolean isFeatured() {
      return this.featured;
   }

   /**
    * The first call makes a blocking remote load on the caller's thread. It sets the flag even
    * when that load yields nothing, so later calls on this instance do not retry unless
    * readFromParcel clears the flag.
    */
   public List<OuyaModScreenshot> getScreenshots() {
      if(!this.screenshotsLoaded) {
         ContentService.getInstance().loadScreenshots(this);
         this.screenshotsLoaded = true;
      }

      return Collections.unmodifiableList(this.screenshots);
   }

   public List<String> getTags() {
      return Collections.unmodifiableList(this.tags);
   }

   void setName(String name) {
      this.name = name;
   }

   void setVersion(String version) {
      this.version = version;
   }

   void setIconUrl(String url) {
      this.iconUrl = url;
   }

   void setDescription(String description) {
      this.description = description;
   }

   void clearScreenshots() {
      this.screenshots.clear();
   }

   /**
    * Adds a URL-based screenshot with no bitmap.
    */
   void addScreenshot(String title, String description, String url) {
      this.screenshots.add(new OuyaModScreenshot(title, description, url));
   }

   /**
    * Keeps the given uuid; the screenshot constructor also builds a scaled thumbnail from the
    * bitmap.
    */
   void addScreenshot(String uuid, Bitmap bitmap) {
      this.screenshots.add(new OuyaModScreenshot(uuid, bitmap));
   }

   void addTag(String tag) {
      this.tags.add(tag);
   }

   void clearTags() {
      this.tags.clear();
   }

   void setLevelAndScore(int level, float score) {
      this.level = level;
      this.score = score;
   }

   void setPrice(Float price) {
      this.price = price;
   }

   void setExpiry(Long expiry) {
      this.expiry = expiry;
   }

   Long getExpiry() {
      return this.expiry;
   }

   /**
    * Either bound may be null; writeToParcel sends null as -1.
    */
   void setPlayerRange(Integer min, Integer max) {
      this.minPlayers = min;
      this.maxPlayers = max;
   }

   void setFeatured(boolean featured) {
      this.featured = featured;
   }

   void setFree(boolean free) {
      this.free = free;
   }

   /**
    * Copies into the existing list rather than keeping the caller's list.
    */
   void setGenres(List<String> genres) {
      this.genres.clear();
      this.genres.addAll(genres);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // This order is the wire format; each write must be matched at the same position in
      // readFromParcel.
      dest.writeInt(this.formatVersion);
      dest.writeString(this.name);
      dest.writeString(this.author);
      dest.writeString(this.version);
      dest.writeString(this.iconUrl);
      dest.writeStringList(this.genres);
      dest.writeString(this.description);
      dest.writeString(this.uuid);
      // Null player counts go out as -1 so the reader can map them back to null.
      dest.writeInt(this.minPlayers != null?this.minPlayers:-1);
      dest.writeInt(this.maxPlayers != null?this.maxPlayers:-1);
      dest.writeInt(this.level);
      dest.writeFloat(this.score);
      // A null price goes out as -1.0; on read, any negative price becomes null.
      dest.writeFloat(this.price == null?-1.0F:this.price.floatValue());
      dest.writeByte((byte)(this.free?1:0));
      dest.writeByte((byte)(this.featured?1:0));
      // Lists are copied into arrays for writeParcelableArray; screenshots write only their
      // metadata, not their bitmaps.
      OuyaModScreenshot[] screenshotsArray = new OuyaModScreenshot[this.screenshots.size()];
      this.screenshots.toArray(screenshotsArray);
      dest.writeParcelableArray(screenshotsArray, 0);
      dest.writeStringList(this.tags);
      OuyaMod[] relatedModsArray = new OuyaMod[this.relatedMods.size()];
      this.relatedMods.toArray(relatedModsArray);
      dest.writeParcelableArray(relatedModsArray, 0);
      dest.writeString(this.contentType);
      dest.writeString(this.region);
      dest.writeLong(this.timestamp);
      dest.writeString(this.owner);
      // Presence byte: 1 followed by the long when expiry is set, 0 alone when it is null.
      dest.writeByte((byte)(this.expiry != null?1:0));
      if(this.expiry != null) {
         dest.writeLong(this.expiry.longValue());
      }

      dest.writeByte((byte)(this.locked?1:0));
      // The details field only exists from format version 2 on
      if(this.formatVersion > 1) {
         dest.writeString(this.details);
      }

   }

   public void readFromParcel(Parcel in) {
      // The sender's version replaces this instance's and decides below whether details is read.
      this.formatVersion = in.readInt();
      this.name = in.readString();
      this.author = in.readString();
      this.version = in.readString();
      this.iconUrl = in.readString();
      // New lists are built from the parcel, replacing the current ones.
      this.genres = in.createStringArrayList();
      this.description = in.readString();
      this.uuid = in.readString();
      this.minPlayers = in.readInt();
      this.maxPlayers = in.readInt();
      this.level = in.readInt();
      this.score = in.readFloat();
      // Example: -1.0 read back becomes null, while 0.0 stays a price of zero.
      this.price = Float.valueOf(in.readFloat());
      if(this.price.floatValue() < 0.0F) {
         this.price = null;
      }

      this.free = in.readByte() > 0;
      this.featured = in.readByte() > 0;
      // The class loader lets the parcel find the screenshot creator; a null array keeps the
      // current screenshots.
      Parcelable[] screenshotsParcelable = in.readParcelableArray(OuyaModScreenshot.class.getClassLoader());
      if(screenshotsParcelable != null) {
         // Arrays.copyOf converts Parcelable[] into OuyaModScreenshot[]; an element of another
         // type throws ArrayStoreException.
         OuyaModScreenshot[] screenshotsArray = Arrays.copyOf(screenshotsParcelable, screenshotsParcelable.length, OuyaModScreenshot[].class);
         this.screenshots.clear();
         Collections.addAll(this.screenshots, screenshotsArray);
      }

      this.tags = in.createStringArrayList();
      Parcelable[] modsParcelable = in.readParcelableArray(OuyaMod.class.getClassLoader());
      if(modsParcelable != null) {
         OuyaMod[] modsArray = Arrays.copyOf(modsParcelable, modsParcelable.length, OuyaMod[].class);
         this.relatedMods.clear();
         Collections.addAll(this.relatedMods, modsArray);
         this.screenshotsLoaded = false;
      }

      this.contentType = in.readString();
      this.region = in.readString();
      this.timestamp = in.readLong();
      this.owner = in.readString();
      if(in.readByte() > 0) {
         this.expiry = Long.valueOf(in.readLong());
      } else {
         this.expiry = null;
      }

      this.locked = in.readByte() > 0;
      // Example: a -1 read from the parcel becomes null, while 0 and above stay as counts.
      if(this.minPlayers < 0) {
         this.minPlayers = null;
      }

      if(this.maxPlayers < 0) {
         this.maxPlayers = null;
      }

      // Version 1 parcels end before details, leaving that field unchanged.
      if(this.formatVersion > 1) {
         this.details = in.readString();
      }

   }
}
