/*
 * Keeps the selected search filter types as a persisted set of enum names and mirrors them in a
 * StateFlow seeded at construction. toggleFilter adds or removes one type, persists the new set
 * and publishes it.
 */
package search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import logging.Logger
import app.prefs.PersistedValue
import app.search.SearchFilter.FilterType

internal class SearchFilterStore(
    private val persistedValue: PersistedValue<Set<String>>,
) : SearchFilterRepository {
    private val filtersFlow = MutableStateFlow(loadFilters())

    override val filters: Flow<Set<FilterType>> = filtersFlow

    private fun saveFilters(filters: Set<FilterType>) {
        // Stores the enum constant names, so renaming a constant makes earlier stored values fail
        // to load.
        persistedValue.value = filters.map { it.name }.toSet()
    }

    /**
     * An empty stored set gives {LastRides}; stored names that include one unknown name make
     * valueOf throw, so the whole set falls back to {LastRides}.
     */
    override fun loadFilters(): Set<FilterType> = try {
        persistedValue.value
            .map { FilterType.valueOf(it) }
            .ifEmpty { listOf(FilterType.LastRides) }
            .toSet()
    } catch (e: IllegalArgumentException) {
        Logger.e(this, e) {
            "Failure mapping string to enum search filter type, " +
                "defaulting to default set of items."
        }

        setOf(FilterType.LastRides)
    }

    override fun toggleFilter(selected: Boolean, type: FilterType) {
        // The last remaining filter can't be deselected.
        if (!selected && filtersFlow.value.size == 1) return

        filtersFlow.update { selectedFilters ->
            val filters = if (selected) selectedFilters + type else selectedFilters - type
            saveFilters(filters)
            filters
        }
    }
}
