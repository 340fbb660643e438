package app.shapes

import com.google.maps.android.data.geojson.GeoJsonPolygonStyle

/** How an area drawn from its GeoJSON looks on the map: fill, stroke and their colours. */
typealias AreaStyle = GeoJsonPolygonStyle
