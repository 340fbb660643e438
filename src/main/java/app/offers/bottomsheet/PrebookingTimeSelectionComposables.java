/*
 * Holds six composable wrappers, one per prebooking body. Each is built once when the class loads,
 * with the same key that its body passes to traceEventStart. Only lambda1, lambda2 and lambda4
 * have getters; PrebookingLambda5 reads lambda4 through getLambda4 while it runs. The fields are
 * public, static and not final, so assigning one changes what every later reader receives.
 */
package app.offers.bottomsheet;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class PrebookingTimeSelectionComposables {
    public static final PrebookingTimeSelectionComposables INSTANCE = new PrebookingTimeSelectionComposables();

    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(-1896477128, false, PrebookingLambda1.INSTANCE);

    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(-1391403679, false, PrebookingLambda2.INSTANCE);

    public static Function2 lambda3 = ComposableLambdaKt.composableLambdaInstance(-790540196, false, PrebookingLambda3.INSTANCE);

    public static Function2 lambda4 = ComposableLambdaKt.composableLambdaInstance(-516518421, false, PrebookingLambda4.INSTANCE);

    public static Function2 lambda5 = ComposableLambdaKt.composableLambdaInstance(-1960130352, false, PrebookingLambda5.INSTANCE);

    public static Function2 lambda6 = ComposableLambdaKt.composableLambdaInstance(164550468, false, PrebookingLambda6.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }

    public final Function2 getLambda4() {
        return lambda4;
    }
}
