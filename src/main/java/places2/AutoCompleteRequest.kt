/*
 * Autocomplete query text plus optional bounds used to bias results.
 */
package places2

import com.google.android.gms.maps.model.LatLngBounds

data class AutoCompleteRequest(val text: String, val searchBiasBounds: LatLngBounds?)
