package tv.zalvetra.console.widgets.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches typefaces loaded from the font assets.
 */
public class FontCache {
    
    /**
     * Created eagerly; the map is unsynchronized, so access is meant for one thread.
     */
    private static FontCache instance = new FontCache();
    
    private Map typefaces = new HashMap();
    
    @Deprecated
    public FontCache() {
    }

    /**
     * Gets the instance of the font cache.
     */
    public static FontCache getInstance() {
        return instance;
    }

    /**
     * Gets the typeface for the specified font name, trying the .otf asset before the .ttf one.
     */
    public Typeface getTypeface(Context context, String fontName) {
        Typeface typeface = (Typeface) typefaces.get(fontName);
        if (typeface == null) {
            try {
                // A missing .otf asset throws, which falls back to .ttf; a missing .ttf propagates
                // to the caller.
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".otf");
            } catch (RuntimeException e) {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".ttf");
            }
            // A loaded typeface is cached per name, so the asset is read only once.
            typefaces.put(fontName, typeface);
        }
        return typeface;
    }
}
