package app.booking

import com.dormeria.lib.api.v1.models.ApiOfferedSolution

/** The hop's transport icon ([hopIconRes]), in the call form the offers' mapper uses. */
fun hopIconResource(hop: ApiOfferedSolution.Hop): Int = hop.hopIconRes()

/** The hop's category ([hopCategory]), in the call form the offers' mapper uses. */
fun getHopCategory(hop: ApiOfferedSolution.Hop): Int = hop.hopCategory
