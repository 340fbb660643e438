package location2

import com.dormeria.lib.api.v1.models.ApiOfferedSolution

/**
 * This function checks if at least one hop of the [ApiOfferedSolution] is a DRT hop.
 */
fun ApiOfferedSolution.hasDrtHop(): Boolean
{
	return this.hops.any()
	{
		it.transportMode == ApiOfferedSolution.Hop.TransportMode.DRT
	}
}

/**
 * This function checks if any [ApiOfferedSolution] in the [List] has at least one DRT hop.
 */
fun List<ApiOfferedSolution>.hasDrtSolution(): Boolean
{
	return this.any()
	{
		it.hasDrtHop()
	}
}
