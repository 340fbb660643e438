package app.ride.scene

/** Where the ride status map's camera goes: a route to frame or a point to centre, as the map takes them. */
typealias SceneTarget = app.base.UtilityBase

typealias SceneRoute = app.base.Bounds

typealias ScenePoint = app.base.Point
