package location2;

/**
 * The product selection on the map (ProductSelectionFeature): the products, the selected product's area and
 * the products' markers, and the taps that choose, confirm or close it.
 */
public interface MarkerView {
    void onCloseClicked();

    kotlinx.coroutines.flow.Flow selectedProducts();

    kotlinx.coroutines.flow.Flow<SelectedProductArea> selectedProductArea();

    void selectProduct(String productId);

    void confirmProduct(String productId);

    void onBackPressed();

    kotlinx.coroutines.flow.Flow<java.util.List<app.booking.model2.ProductMarker>> productAreaMarkers();

    kotlinx.coroutines.flow.Flow productSelectionButtonVisible();
}
