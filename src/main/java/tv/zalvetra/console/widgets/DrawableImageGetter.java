package tv.zalvetra.console.widgets;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;

/**
 * Supplies the images of an OuyaTextView's HTML text: the src of an img tag names a drawable
 * resource of the app (e.g. a controller button), which is scaled to the height of a text line.
 * A src that names no drawable gives null, so Html shows its placeholder.
 */
class DrawableImageGetter implements Html.ImageGetter {
    final OuyaTextView view;

    DrawableImageGetter(OuyaTextView view) {
        this.view = view;
    }

    @Override
    public Drawable getDrawable(String source) {
        Resources res = view.getResources();
        try {
            // getIdentifier gives 0 for an unknown name. getDrawable(0) then throws
            // NotFoundException, which the catch below handles.
            Drawable drawable = res.getDrawable(res.getIdentifier(source, "drawable", view.getContext().getPackageName()));
            int height = view.getLineHeight();
            // Keeps the aspect ratio: a 64x32 drawable on a 24-pixel line becomes 48x24. A
            // drawable with no intrinsic height is drawn as a square.
            int width = drawable.getIntrinsicHeight() > 0
                    ? drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight() : height;
            drawable.setBounds(0, 0, width, height);
            return drawable;
        } catch (Resources.NotFoundException e) {
            Log.w("OuyaTextView", "No drawable for image " + source);
            return null;
        }
    }
}
