package app.eldezo

import kotlinx.coroutines.flow.Flow

/** The change signals of one series (the detector is declared in Java as a suspend call returning Any?). */
@Suppress("UNCHECKED_CAST")
internal suspend fun EldeZoChangeDetector.changesFor(userId: String, eldeZoId: String): Flow<Unit> =
    observeChanges(userId, eldeZoId) as Flow<Unit>
