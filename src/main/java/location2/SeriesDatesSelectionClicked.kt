/*
 * Carries the selected series dates, which may include nulls, plus start and end values.
 */
package location2

data class SeriesDatesSelectionClicked(
    val dates: List<AbsoluteDateTime?>,
    val startDate: Long,
    val endDate: Long,
) {
    override fun toString(): String {
        return "SeriesDatesSelectionClicked(dates=$dates, startDate=$startDate, endDate=$endDate)"
    }
}
