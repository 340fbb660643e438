/*
 * Shows one station's schedules for a ride in a pull-to-refresh list. The companion's create
 * stores three string arguments, which are read later: ride id and schedules URL build the view
 * model, and the station name fills the empty-state text. Once the view exists, the view model's
 * refresh state, errors, title and schedules are bound to the views. Both onResume and a pull
 * gesture ask the view model to refresh.
 */
package ride.stations.schedules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.base.viewmodel.BaseBindingFragment
import app.binding.RecyclerScreenBinding as FragmentRideStationSchedulesBinding
import app.common.navigation.ArgumentProperty
import app.insets.FitConfig
import app.insets.WindowInsetsFitter
import app.observing.observe

class RideStationSchedulesFragment : BaseBindingFragment<FragmentRideStationSchedulesBinding>() {

    private var rideIdArg: String by ArgumentProperty()

    private var schedulesUrlArg: String by ArgumentProperty()

    private var stationNameArg: String by ArgumentProperty()

    /**
     * The factory runs on first access, which happens in onViewCreated, after create has set these
     * arguments.
     */
    private val viewModel: RideStationSchedulesViewModel by viewModels {
        StationSchedulesViewModelFactory(rideIdArg, schedulesUrlArg)
    }

    /**
     * The fragment holds one adapter, reused if its view is recreated.
     */
    private val adapter: ScheduleAdapter by lazy { ScheduleAdapter() }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRideStationSchedulesBinding =
        FragmentRideStationSchedulesBinding::inflate

    private fun observeViewModel(viewModel: RideStationSchedulesViewModel) {
        observe(viewModel.isRefreshing) { binding.refreshLayout.isRefreshing = it }
        observe(viewModel.errorMessage) { showErrorMessage(it) }
        observe(viewModel.title) { binding.title.text = it }
        observe(viewModel.schedules) { adapter.setItems(it) }
    }

    /**
     * Runs on every resume, so coming back to the screen reloads the schedules.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the list by the bottom window inset.
        WindowInsetsFitter(requireActivity().window).apply {
            fit(binding.recyclerView) { FitConfig.Bottom }
            install()
        }

        binding.recyclerView.setEmptyView(binding.container)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(context, RecyclerView.VERTICAL)
        )
        binding.refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }
        binding.emptyText.text = stationNameArg
        // Observing starts last, so values arrive after the adapter and views are set up.
        observeViewModel(viewModel)
    }

    companion object Factory {

        fun create(
            schedulesUrl: String,
            stationName: String,
            rideId: String
        ): RideStationSchedulesFragment {
            return RideStationSchedulesFragment().apply {
                schedulesUrlArg = schedulesUrl
                stationNameArg = stationName
                rideIdArg = rideId
            }
        }
    }
}
