package app.map

import location2.MapDelegate
import location2.MarkerView
import location2.ServiceAreaDelegate
import location2.SettingsView
import location2.UserLocationDelegate
import location2.ViewFlows

/**
 * Exposes every delegate's interface through one object by Kotlin class delegation; if two
 * interfaces declared the same member, this class would have to override it explicitly.
 */
class CompositeMapDelegate(
    private val mapDelegate: MapDelegate,
    private val markerDelegate: ViewFlows,
    private val serviceAreaDelegate: ServiceAreaDelegate,
    private val userLocationDelegate: UserLocationDelegate,
    private val pointOfInterestDelegate: SettingsView,
    private val productDelegate: MarkerView
) : MapDelegate by mapDelegate,
    ViewFlows by markerDelegate,
    ServiceAreaDelegate by serviceAreaDelegate,
    UserLocationDelegate by userLocationDelegate,
    SettingsView by pointOfInterestDelegate,
    MarkerView by productDelegate
