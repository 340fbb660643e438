package app.products

import kotlinx.coroutines.flow.Flow

/** The logo of the selected product (or, without one, of its provider); null when neither has one. */
fun interface GetLogoForProductAction {
    operator fun invoke(): Flow<Logo?>
}
