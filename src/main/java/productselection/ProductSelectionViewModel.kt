package productselection

// The product sheet's view model is the product delegate that the graph builds for it (map.MapStateFactory):
// the product selection on the map (location2.MarkerView) under the names the sheet calls.
typealias ProductSelectionViewModel = app.map.ProductDelegateForwarder
