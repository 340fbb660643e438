/*
 * A TextView that measures itself square, using the larger side, and shifts its drawing so the
 * text sits centered in the added space.
 */
package app.mapui;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

public class RotatedTextView extends TextView {

    private int offsetY = 0;

    private int offsetX = 0;

    public RotatedTextView(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.translate(offsetX / 2, offsetY / 2);  //offset text to center
        super.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int newSize = Math.max(measuredWidth, measuredHeight);
        if(measuredWidth > measuredHeight) {
            offsetX = 0;
            // For width 100 and height 40, newSize is 100 and offsetY is 60, which draw halves to
            // 30, putting the text in the middle of the square.
            offsetY = measuredWidth - measuredHeight;
        } else {
            offsetX = measuredHeight - measuredWidth;
            offsetY = 0;
        }
        setMeasuredDimension(newSize, newSize);
    }
}
