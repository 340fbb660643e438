package app.product.selection;

/**
 * Abstract, so it is used only through its static create method.
 */
public abstract class SuspendActionFactory implements wg.e_2 {
    public static SelectedProductState create(SelectedProductStateModule selectedProductStateModule, SelectedProductAction selectedProductAction) {
        return (SelectedProductState) wg.i_2.e(selectedProductStateModule.createSelectedProductState(selectedProductAction));
    }
}
