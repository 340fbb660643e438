package app.ride.stations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.insets.FitConfig
import app.insets.WindowInsetsFitter
import app.base.viewmodel.BaseBindingFragment
import app.binding.TabsBinding
import app.booking.Station
import app.common.navigation.ArgumentProperty
import viewutils.setVisible
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.viewpager2.adapter.FragmentStateAdapter as FragmentPageAdapter
import ride.stationdetails.StationDetailsFragment
import ride.stations.schedules.RideStationSchedulesFragment

/**
 * Hosts station details and, when public transport schedules are allowed, a second schedules tab.
 * The tab count and page content both follow showPTSchedulesArg.
 */
internal class StationsFragment : BaseBindingFragment<TabsBinding>() {
  internal var stationArg: Station by ArgumentProperty()
  internal var titleArg: String by ArgumentProperty()
  internal var rideIdArg: String by ArgumentProperty()
  /**
   * Whether to show public transport schedule links in the station schedules, or not.
   */
  internal var showPTSchedulesArg: Boolean by ArgumentProperty()

  override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> TabsBinding =
    TabsBinding::inflate

  /**
   * The title comes from the fragment arguments, so it survives recreation.
   */
  override val toolbar: Toolbar get() {
    return binding.tabContent.toolbar.apply {
      title = titleArg
    }
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    // Only the app bar is registered, with FitConfig.None. Install runs after registration.
    val fitter = WindowInsetsFitter(requireActivity().window)
    fitter.fit(binding.appBar) { FitConfig.None }
    fitter.install()

    setupTabs()
  }

  private fun setupTabs() {
    // Setup TabLayout + ViewPager2.
    binding.viewPager.adapter = StationsPagerAdapter(this)

    TabLayoutMediator(
      binding.tabs,
      binding.viewPager
    ) { tab: TabLayout.Tab, position: Int ->
      when (position) {
        // Tab titles are fixed by position, as are the pages: details first, then schedules.
        0 -> {
          tab.setText(R.string.station_tab_details)
        }

        1 -> {
          tab.setText(R.string.station_tab_schedules)
        }

        else -> error("Invalid position requested: $position")
      }
    }.attach()

    // With a single page the tab strip would show one lone tab, so it is hidden unless schedules
    // are allowed.
    binding.tabs.setVisible(showPTSchedulesArg)
  }

  inner class StationsPagerAdapter(fragment: Fragment) :
    FragmentPageAdapter(fragment) {
    /**
     * Returns 2 when schedules are allowed, otherwise 1. Positions passed to createFragment and
     * the mediator stay within 0..1.
     */
    override fun getItemCount(): Int {
      // If we should show the public transport schedules in the station schedules or not.
      return if (showPTSchedulesArg) {
        2
      } else {
        1
      }
    }

    override fun createFragment(position: Int): Fragment =
      when (position) {
        // With schedules allowed and a schedule URL present, page 1 holds schedules and page 0
        // details. Without a URL, both pages show details.
        0 -> {
          // Show station information.
          StationDetailsFragment.newInstance(stationArg)
        }
        1 -> {
          // Show public transport schedules for the station, if available and allowed,
          // otherwise the station details.
          if (showPTSchedulesArg && stationArg.publicTransportScheduleUrl != null) {
            RideStationSchedulesFragment.create(
              schedulesUrl = stationArg.publicTransportScheduleUrl!!,
              stationName = stationArg.locationName,
              rideId = rideIdArg
            )
          } else {
            StationDetailsFragment.newInstance(stationArg)
          }
        }
        else -> error("Invalid position requested: $position")
      }
  }
}
