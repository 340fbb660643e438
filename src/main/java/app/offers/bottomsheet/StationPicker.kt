/*
 * Connects a NumberPicker of stations and a close button to StationPickerViewModel. bind
 * subscribes to the view model's station list. Each emitted list resets the picker's range, labels
 * and change listener, and at once reports the station at the picker's current value.
 * bindCloseAction wires the close button to viewModel.close.
 */
package app.offers.bottomsheet

import android.view.View
import bottomsheets.Subscriptions
import com.shawnlin.numberpicker.NumberPicker
import creation.StationPickerViewModel
import app.map.viewport.LocationAddress
import ridecreation.R
import io.reactivex.rxjava3.disposables.Disposable

object StationPicker {

    fun bind(
        viewModel: StationPickerViewModel,
        disposables: Disposable,
        view: View
    ) {
        observeStations(viewModel, disposables, view)
    }

    fun bindCloseAction(
        view: View,
        viewModel: StationPickerViewModel
    ) {
        setCloseListener(view, viewModel)
    }

    private fun observeStations(
        viewModel: StationPickerViewModel,
        disposables: Disposable,
        view: View
    ) {
        // The subscription is registered through Subscriptions with the given disposables; each
        // list emission runs populatePicker on the same view.
        Subscriptions.subscribe(
            viewModel.stations,
            disposables,
            null,
            { stations: List<LocationAddress.DetailedAddress> ->
                populatePicker(
                    view,
                    viewModel,
                    stations
                )
            },
            4,
            null
        )
    }

    private fun setCloseListener(
        view: View,
        viewModel: StationPickerViewModel
    ) {
        val closeButton = view.findViewById<View>(R.id.close_button)
        closeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onCloseClicked(viewModel, v)
            }
        })
    }

    private fun onCloseClicked(
        viewModel: StationPickerViewModel,
        v: View?
    ) {
        viewModel.close()
    }

    /**
     * Picker indices map one to one onto the list: three stations give the range 0 to 2, labelled
     * with their names. The list must not be empty, because the picker's value is used as an index
     * below.
     */
    private fun populatePicker(
        view: View,
        viewModel: StationPickerViewModel,
        stations: List<LocationAddress.DetailedAddress>
    ) {
        val picker = view.findViewById<NumberPicker>(R.id.station_picker)
        picker.setMinValue(0)
        picker.setMaxValue(stations.size - 0x1)
        picker.setDisplayedValues(
            stations.map { it.name }.toTypedArray()
        )
        // The listener is replaced on every emission, so it always indexes the latest list.
        picker.setOnValueChangedListener(object : NumberPicker.OnValueChangeListener {
            override fun onValueChange(
                picker: NumberPicker?,
                oldVal: Int,
                newVal: Int
            ) {
                onPickerValueChanged(
                    stations,
                    viewModel,
                    picker,
                    oldVal,
                    newVal
                )
            }
        })
        // Reporting the current value right away gives the view model a selection even if the user
        // never moves the picker.
        viewModel.selectStation(stations[picker.getValue()])
    }

    private fun onPickerValueChanged(
        stations: List<LocationAddress.DetailedAddress>,
        viewModel: StationPickerViewModel,
        picker: NumberPicker?,
        oldVal: Int,
        newVal: Int
    ) {
        // newVal is an index into the list captured when this listener was set.
        viewModel.selectStation(stations[newVal])
    }
}
