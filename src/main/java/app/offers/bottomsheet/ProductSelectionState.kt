package app.offers.bottomsheet

// What the product sheet shows is the product selection's products (ProductSelectionFeature's selectedProducts()):
// the product chosen and the one the booking had when the selection opened.
typealias ProductSelectionState = ui.SelectedProducts
