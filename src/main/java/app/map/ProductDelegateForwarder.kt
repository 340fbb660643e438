package app.map

import location2.MarkerView

/**
 * Forwards every MarkerView member to the given delegate, adding no behaviour of its own.
 */
class ProductDelegateForwarder(productDelegate: MarkerView) : MarkerView by productDelegate
