/*
 * Builds a new SearchFragment and sets the params its view model factory later reads.
 */
package app.addresssearch.event

import androidx.fragment.app.Fragment
import app.destination.SearchDestination

fun createFragment(params: SearchDestination.SearchParameters): Fragment {
    return SearchFragment().apply {
        this.params = params
    }
}
