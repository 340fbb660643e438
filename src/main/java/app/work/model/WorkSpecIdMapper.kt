package app.work.model

import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec

/**
 * Builds the generational id from this spec's id and its current generation.
 */
fun WorkSpec.toId(): WorkGenerationalId = WorkGenerationalId(id, generation)
