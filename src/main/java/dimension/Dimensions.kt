package dimension

import android.content.res.Resources

/** This many density-independent pixels in pixels of the device's display, as a Float. */
val Number.dpFloat: Float
    get() = toFloat() * Resources.getSystem().displayMetrics.density

/** This many density-independent pixels in whole pixels of the device's display, rounded. */
val Number.dpPx: Int
    get() = (dpFloat + 0.5F).toInt()
