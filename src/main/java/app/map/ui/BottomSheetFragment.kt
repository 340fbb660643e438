package app.map.ui

import app.base.viewmodel.BaseBindingFragment
import databinding.FragmentRideCreationBinding

/**
 * The ride-creation screen's fragment as its map binder and its bottom sheets see it: the map, the
 * sheet and the views around them (layout fragment_ride_creation). RideCreationFragment is it.
 */
abstract class BottomSheetFragment : BaseBindingFragment<FragmentRideCreationBinding>()
