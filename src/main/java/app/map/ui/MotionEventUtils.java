/*
 * Computes the straight-line distance between the first two pointers of a touch event; the public
 * method only delegates to the private one.
 */
package app.map.ui;

import android.view.MotionEvent;

public abstract class MotionEventUtils {
    public static final float getPointerDistance(MotionEvent motionEvent) {
        return computePointerDistance(motionEvent);
    }

    private static final float computePointerDistance(MotionEvent motionEvent) {
        // A single-pointer event returns 0 instead of reading a missing second pointer.
        if (motionEvent.getPointerCount() < 2) {
            return 0.0f;
        }
        float x = motionEvent.getX(0);
        float y = motionEvent.getY(0);
        float x2 = motionEvent.getX(1);
        float y2 = motionEvent.getY(1);
        float f = x2 - x;
        float f2 = y2 - y;
        // For example, pointers at (0,0) and (3,4) give sqrt(9+16) = 5.
        return (float) Math.sqrt((f * f) + (f2 * f2));
    }
}
