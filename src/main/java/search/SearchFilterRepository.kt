package search

import app.search.SearchFilter.FilterType
import kotlinx.coroutines.flow.Flow

/**
 * The search filter types the user has selected, kept across app starts (SearchFilterStore).
 */
interface SearchFilterRepository {
    val filters: Flow<Set<FilterType>>

    fun loadFilters(): Set<FilterType>

    fun toggleFilter(selected: Boolean, type: FilterType)

    /** The search screen's names for [toggleFilter] and [loadFilters]. */
    fun setSelected(selected: Boolean, type: FilterType) = toggleFilter(selected, type)

    fun getSelectedFilterTypes(): Set<FilterType> = loadFilters()
}
