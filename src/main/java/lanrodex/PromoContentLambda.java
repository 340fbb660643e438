/*
 * Draws a single promo icon inside a Compose composition. The generic invoke unboxes its arguments
 * and forwards them to the typed invoke, which skips drawing when recomposition allows it.
 * Otherwise it emits an Icon whose painter comes from IconType.promoIcon and whose description
 * comes from PromoCodeErrorCodes.iconDescription. The shared INSTANCE is wrapped by
 * PromoContentSingletons.
 */
package lanrodex;

import androidx.compose.ui.res.PainterResources_androidKt;

import androidx.compose.material.IconKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.ui.unit.Dp;

import androidx.compose.ui.Modifier;

import resources2.IconType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import promocode.PromoCodeErrorCodes;

/* compiled from: PersonalDiscountPromoContent.kt */
final class PromoContentLambda implements Function2 {
    public static final PromoContentLambda INSTANCE = new PromoContentLambda();

    PromoContentLambda() {
    }

    /**
     * changed arrives boxed as a Number and is unboxed to an int for the typed call.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.a;
    }

    public final void invoke(Composer composer, int changed) {
        // When the low two bits of changed equal 2 and the composer is skipping, the group is
        // skipped and nothing is drawn.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // The start and end trace calls sit under the same check, so they stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1029516182, changed, -1, "com.dormeria.feature.payment.promos.lanrodex.ComposableSingletons$PersonalDiscountPromoContentKt.lambda-1.<anonymous> (PersonalDiscountPromoContent.kt:86)");
        }
        Modifier modifier = androidx.compose.foundation.layout.p_2.i(Modifier.Companion, Dp.h(4));
        IconKt.Icon(PainterResources_androidKt.painterResource(IconType.promoIcon, composer, 0), androidx.compose.ui.res.StringResources_androidKt.stringResource(PromoCodeErrorCodes.iconDescription, composer, 0), modifier, 0L, composer, 384, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
