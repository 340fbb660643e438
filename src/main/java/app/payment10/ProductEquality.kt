package app.payment10

/**
 * Checks that both items have the same [IdentifiedItem.id] and the same [IdentifiedItem.count].
 */
fun IdentifiedItem.isSameItem(other: IdentifiedItem): Boolean = this.id == other.id && this.count == other.count
