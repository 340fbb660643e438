package app.booking

import androidx.annotation.ColorRes
import app.R
import app.booking.hop.HopCategory
import com.dormeria.lib.api.v1.models.ApiOfferedSolution

/** The hop's transport icon ([hopIconRes]), in the call form the offers' mapper uses. */
fun hopIconResource(hop: ApiOfferedSolution.Hop): Int = hop.hopIconRes()

/** The colour of the hop's category ([hopCategory]), which an offer's hop is drawn in. */
@ColorRes
fun getHopCategory(hop: ApiOfferedSolution.Hop): Int = when (hop.hopCategory) {
    HopCategory.DRT -> R.color.hop_drt
    HopCategory.BUS -> R.color.hop_bus
    HopCategory.UNDERGROUND -> R.color.hop_underground
    HopCategory.SUBURBAN_TRAIN -> R.color.hop_suburban_train
    HopCategory.TRAM -> R.color.hop_tram
    HopCategory.TRAIN -> R.color.hop_train
    else -> R.color.hop_other
}
