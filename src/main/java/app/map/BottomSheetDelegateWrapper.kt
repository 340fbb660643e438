/*
 * Wraps one ValueSource and forwards all of its members to it unchanged.
 */
package app.map

import location2.ValueSource

class BottomSheetDelegateWrapper(
    private val bottomSheetDelegate: ValueSource,
) : ValueSource by bottomSheetDelegate
