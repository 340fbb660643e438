/*
 * Keeps one composable lambda, created once at class load from PromoContentLambda.INSTANCE under
 * the key used in its trace call, and exposes it through a field and a getter.
 */
package lanrodex;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class PromoContentSingletons {
    public static final PromoContentSingletons INSTANCE = new PromoContentSingletons();
    public static Function2 lambda$1029516182 = ComposableLambdaKt.composableLambdaInstance(1029516182, false, PromoContentLambda.INSTANCE);

    public final Function2 getLambda$1029516182() {
        return lambda$1029516182;
    }
}
