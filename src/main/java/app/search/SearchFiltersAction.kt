package app.search

/**
 * Gives the search filters the selected product offers, each marked as the user last chose it
 * (DefaultSearchFilters).
 */
interface SearchFiltersAction {
    suspend fun loadFilters(): Set<SearchFilter>
}
