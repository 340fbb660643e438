package display

import com.dormeria.lib.api.v1.models.ApiPoint
import java.util.Locale

/** A point as a geolocation field shows it, "52.52000, 13.40500"; null for none. */
fun displayText(point: ApiPoint?): String? = point?.let { String.format(Locale.ROOT, "%.5f, %.5f", it.lat, it.lng) }
