package app.mapui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import mapids.DrawableIds;

/**
 * Draws the bottom layer, then the tint in SRC_IN mode, which keeps only pixels already drawn,
 * then the top layer. Both layers always share the same bounds.
 */
class LayeredIconDrawable extends Drawable {
    private final Drawable bottomLayer;
    private final Drawable topLayer;
    /**
     * -1 is 0xffffffff, opaque white, until a tint is set.
     */
    private int tintColor = -1;

    /**
     * Instantiates a new icon drawable.
     *
     * @param context the context
     */
    public LayeredIconDrawable(final Context context) {
        // Load the bottom layer
        bottomLayer = androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.drawableFirst);

        // Load the top layer
        topLayer = androidx.core.content.ContextCompat.getDrawable(context, DrawableIds.drawableSecond);
    }

    /**
     * Sets the layer color.
     *
     * @param color the new color
     */
    public void setTintColor(final int color) {
        tintColor = color;
    }

    @Override
    public void draw(final Canvas canvas) {
        // Draw the background layer
        bottomLayer.draw(canvas);

        // Tint what has been drawn so far, then draw the top layer over it
        canvas.drawColor(tintColor, PorterDuff.Mode.SRC_IN);
        // Drawn after the tint so the top layer keeps its own colors; drawing it earlier would
        // tint it too.
        topLayer.draw(canvas);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean getPadding(final Rect rect) {
        // Padding comes from the bottom layer only.
        return bottomLayer.getPadding(rect);
    }

    @Override
    public void setAlpha(final int alpha) {
        // Alpha is not supported; callers must not set it.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setBounds(final int left, final int top, final int right, final int bottom) {
        bottomLayer.setBounds(left, top, right, bottom);
        topLayer.setBounds(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
        // Color filters are not supported; change the color through setTintColor.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setBounds(final Rect bounds) {
        bottomLayer.setBounds(bounds);
        topLayer.setBounds(bounds);
    }
}
