package di.provider

import com.dormeria.lib.api.v1.models.ApiOfferedSolution

/** The booked offer's hops, as the booking sheet's model lists them (its itinerary). */
typealias PassengerSelectionsWithProduct = ApiOfferedSolution.Hop
