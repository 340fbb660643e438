package app.mapui;

import mapids.LayoutIds;
import mapids.StyleIds;
import mapids.ViewIds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.maps.android.ui.RotationLayout;

/**
 * Renders the inflated container, with its background and content, into a bitmap, optionally
 * turned by quarter turns.
 */
public class IconGenerator {

    private final Context         context;
    private       View            contentView;
    private       ViewGroup       container;
    private       TextView        textView;
    private       RotationLayout  rotationLayout;
    /**
     * Quarter turns: 1, 2 and 3 turn the bitmap by 90, 180 and 270 degrees; any other value draws
     * it unturned.
     */
    private       int             rotation;
    private       float           anchorU = 0.5f;
    private       float           anchorV = 1.0f;
    private       LayeredIconDrawable background;

    /**
     * Creates a new IconGenerator with the specified context.
     *
     * @param context the context
     */
    public IconGenerator(final Context context) {
        this.context = context;
        // Must exist before setStyle runs below, because setColor tints this drawable.
        background = new LayeredIconDrawable(context);

        // Load icon resources
        container = (ViewGroup) LayoutInflater.from(context).inflate(LayoutIds.containerLayout, null);
        // The container's first child must be a RotationLayout, or the cast fails.
        rotationLayout = (RotationLayout) container.getChildAt(0);
        contentView = textView = (TextView) rotationLayout.findViewById(ViewIds.textView);

        // Apply the default style
        this.setStyle(1);
    }

    /**
     * Maps a style to its background color.
     *
     * @param style one of the styles
     * @return the color of the style
     */
    private static int backgroundColorForStyle(final int style) {
        // Styles 3 to 7 have colors; any other value gives opaque white. Keep these cases in step
        // with textAppearanceForStyle.
        switch (style) {
            case 3:
                return 0xffcc0000;
            case 4:
                return 0xff0099cc;
            case 5:
                return 0xff669900;
            case 6:
                return 0xff9933cc;
            case 7:
                return 0xffff8800;
            default:
                return 0xffffffff;
        }
    }

    /**
     * Returns the style for the text font.
     *
     * @param style The style
     * @return The style for the font
     */
    private static int textAppearanceForStyle(final int style) {
        switch (style) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return StyleIds.textAppearanceStyled;

            default:
                return StyleIds.textAppearanceDefault;
        }
    }

    /**
     * Creates a bitmap from the active layout.
     *
     * @return the bitmap
     */
    public Bitmap makeBitmap() {
        // An unspecified spec lets the container take its natural size.
        final int specUnspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(specUnspecified, specUnspecified);

        int         measuredWidth  = container.getMeasuredWidth();
        int         measuredHeight = container.getMeasuredHeight();

        int         width          = measuredWidth;
        int         height         = measuredHeight;

        // Laid out at the unrotated size; only the bitmap takes swapped dimensions.
        container.layout(0, 0, width, height);

        // Rotations of 90 and 270 degrees swap the bitmap dimensions
        if (rotation == 1 || rotation == 3) {
            final int m = width;
            width = height;
            height = m;
        }

        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        final Canvas canvas = new Canvas(bitmap);

        switch (rotation) {
            case 1:
                // Width now holds the unrotated height. A 100x40 container gives a 40x100 bitmap;
                // shifting right by 40 before turning 90 degrees lands the content at x 0 to 40, y
                // 0 to 100.
                canvas.translate(width, 0f);
                canvas.rotate((float) 90);
                break;
            case 2:
                canvas.rotate((float) 180, (float) (width / 2), (float) (height / 2));
                break;
            case 3:
                // Shifting down by the bitmap height before turning 270 degrees keeps the content
                // inside: a 100x40 container maps to x 0 to 40, y 100 down to 0.
                canvas.translate(0f, height);
                canvas.rotate((float) 270);
                break;
        }

        container.draw(canvas);

        return bitmap;
    }

    /**
     * Makes an icon with the specified text.
     *
     * @param text the text
     * @return the icon bitmap
     */
    public Bitmap makeIcon(final CharSequence text) {
        // With a content view lacking the text view, the text is ignored and the icon still
        // renders.
        if (textView != null) {
            // Set the text
            textView.setText(text);
        }

        // Make the background to a bitmap
        return makeBitmap();
    }

    /**
     * Sets the background of the default text bubble.
     *
     * @param bg the new background
     */
    public void setBackground(final Drawable bg) {
        // The container takes the drawable's own padding so content sits inside it; null resets
        // padding to zero.
        container.setBackgroundDrawable(bg);

        if (bg != null) {
            final Rect rect = new Rect();
            bg.getPadding(rect);
            container.setPadding(rect.left, rect.top, rect.right, rect.bottom);
        } else {
            container.setPadding(0, 0, 0, 0);
        }

    }

    public void setColor(int colour) {
        // The same drawable instance is reused, so the color applies to every later bitmap;
        // setBackground reapplies its padding.
        background.setTintColor(colour);
        // Use the tinted bubble as background
        setBackground(background);
    }

    /**
     * Sets the view to be used as content of this icon.
     *
     * @param view the content view ({@link View})
     */
    public void setContentView(final View view) {
        rotationLayout.removeAllViews();
        rotationLayout.addView(view);
        contentView = view;
        // Looked up again in the new view; if absent, text and appearance calls become no-ops.
        final View v = rotationLayout.findViewById(ViewIds.textView);
        textView = (v instanceof TextView) ? (TextView) v : null;
    }

    /**
     * Sets the text appearance style.
     *
     * @param style the new style
     */
    public void setStyle(final int style) {
        // Convert style to a background color
        final int color = backgroundColorForStyle(style);

        // Draw the bubble with a colored background
        setColor(color);

        // Apply the text appearance
        applyTextAppearance(context, textAppearanceForStyle(style));
    }

    /**
     * Sets the text appearance. May only be used with a default content view.
     *
     * @param resource the resource of the style
     */
    @SuppressWarnings("deprecation")
    public void setTextAppearance(final int resource) {
        applyTextAppearance(context, resource);
    }

    /**
     * Applies a text appearance to the text view.
     *
     * @param ctx the context
     * @param resource the id
     */
    public void applyTextAppearance(final Context ctx, final int resource) {
        if (textView != null) {
            textView.setTextAppearance(ctx, resource);
        }
    }

}
