package app.ride.status

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import maps.MapController

/** While some content needs to scale with bottom sheet's position,
 * other parts of content need to translate.
 * This class works in conjunction with [BottomSheetBehavior.BottomSheetCallback]
 * to make content comply with what's expected from system's bottom sheet*/

class SheetSlideTranslator(private val map:MapController, private vararg val views: View) :
    BottomSheetBehavior.BottomSheetCallback() {

    private var sheetBehavior: BottomSheetBehavior<*>? = null

    override fun onSlide(bottomSheet: View, offset: Float) {
        // The behavior is looked up once, on the first slide, and reused after that.
        if (sheetBehavior == null) {
            sheetBehavior = BottomSheetBehavior.from<View?>(bottomSheet)
        }
        sheetBehavior?.run {
            // Only drag and settle move the views, so slide callbacks in other states leave map
            // progress and translation unchanged.
            if (state == BottomSheetBehavior.STATE_DRAGGING || state == BottomSheetBehavior.STATE_SETTLING) {
                ProgressBarHelper.setProgress(map,bottomSheet.height, peekHeight, offset)
                views.forEach{
                    // At offset 1 translation is 0; at offset 0 it equals height minus peek. With
                    // height 800 and peek 200, offset 0.5 gives 300.
                    it.translationY = (bottomSheet.height - peekHeight) * (1 - offset)
                }
            }
        }
    }

    override fun onStateChanged(bottomSheet: View, state: Int) {}
}
