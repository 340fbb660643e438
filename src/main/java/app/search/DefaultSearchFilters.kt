/*
 * Builds the set of search filters offered to the user, marking each one selected when the
 * repository lists its type as selected. Last rides and favorites are always offered. Fixed
 * stations and points of interest are added only when the selected product has fixed stations or
 * enables venues. If the product lookup fails, a warning is logged and only the two default
 * filters come back.
 */
package app.search

import app.product.selection.SelectedProductAction
import app.search.SearchFilter.FilterType
import kotlinx.coroutines.flow.first
import logging.LogLevel
import logging.Logger
import result.Result2
import search.SearchFilterRepository

class DefaultSearchFilters(
    private val searchFiltersRepository: SearchFilterRepository,
    private val selectedProductAction: SelectedProductAction,
) : SearchFiltersAction {
    /**
     * For example, with only LastRides in the selected set, LastRides is created selected and
     * Favorites unselected.
     */
    private fun createFilter(
        type: FilterType,
        selectedFilters: Set<FilterType>,
    ): SearchFilter = SearchFilter(
        type = type,
        isSelected = selectedFilters.contains(type),
    )

    private fun defaultFilters(selectedFilters: Set<FilterType>) = setOf(
        createFilter(FilterType.LastRides, selectedFilters),
        createFilter(FilterType.Favorites, selectedFilters),
    )

    override suspend fun loadFilters(): Set<SearchFilter> {
        return buildSet {
            val selectedFilters = searchFiltersRepository.getSelectedFilterTypes()
            addAll(defaultFilters(selectedFilters))
            // Only the first emitted product result is read, so later product changes do not
            // affect this call.
            when (val product = selectedProductAction().first()) {
                is Result2.ApiSuccess -> {
                    with(product.value) {
                        if (fixedStations.isNotEmpty()) {
                            add(createFilter(FilterType.FixedStations, selectedFilters))
                        }
                        if (features.venues) {
                            add(createFilter(FilterType.PointOfInterests, selectedFilters))
                        }
                    }
                }
                is Result2.ApiFailure -> {
                    if (Logger.isLoggable(LogLevel.WARN)) {
                        Logger.log(this, "Can't get selected product... Return only default filters", null)
                    }
                }
            }
        }
    }
}
