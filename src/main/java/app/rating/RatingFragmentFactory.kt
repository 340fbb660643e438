/*
 * Exposes RatingFragment as a plain Fragment; the private constructor blocks instances.
 */
package app.rating

import androidx.fragment.app.Fragment
import app.booking.RatingArgs

class RatingFragmentFactory private constructor() {
    companion object {
        fun create(ratingArgs: RatingArgs): Fragment = RatingFragment.newInstance(ratingArgs)
    }
}
