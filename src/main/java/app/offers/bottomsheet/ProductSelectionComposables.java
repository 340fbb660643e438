/*
 * Holds one composable wrapper around ProductSelectionLambda1, created once at class load and
 * keyed like that body's trace event.
 */
package app.offers.bottomsheet;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ProductSelectionComposables {
    public static final ProductSelectionComposables INSTANCE = new ProductSelectionComposables();

    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(-804139175, false, ProductSelectionLambda1.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }
}
