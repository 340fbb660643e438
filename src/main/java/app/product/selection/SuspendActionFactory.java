/*
 * Static Dagger provision: the state factory wraps the given SelectedProductAction, and a null or
 * wrongly typed result throws instead of being returned.
 */
package app.product.selection;

public abstract class SuspendActionFactory implements dagger.internal.Factory {
    public static SelectedProductState create(SelectedProductStateFactory selectedProductStateModule, SelectedProductAction selectedProductAction) {
        return (SelectedProductState) dagger.internal.Preconditions.checkNotNullFromProvides(selectedProductStateModule.createSelectedProductState(selectedProductAction));
    }
}
