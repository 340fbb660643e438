package app.offers.bottomsheet

import android.view.View
import androidx.fragment.app.Fragment
import app.sheet.ContentState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import location2.MapView
import text.ref.ErrorMessage

/**
 * The time step's sheet (MapContentModelFactory builds it on the step, location2.Route): the ride departs now, or a
 * later time is chosen in the pre-booking picker.
 */
class MapContentModel(private val timeStep: MapView) : ContentState {

    override fun layout(): Int = R.layout.time_selection_sheet

    override fun announcement(): ErrorMessage = ErrorMessage.of(R.string.time_sheet_title)

    override fun bind(fragment: Fragment, view: View, disposables: CompositeDisposable) {
        view.findViewById<View>(R.id.depart_now_button).setOnClickListener { timeStep.departNow() }
        view.findViewById<View>(R.id.choose_time_button).setOnClickListener { timeStep.chooseTime() }
    }
}
