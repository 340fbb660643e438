/*
 * Composable body that draws a single product icon, with trace events around it when tracing is
 * active. It skips to the group end only when (3 & $changed) equals 2 and the composer is
 * skipping. For example, $changed 2 on a skipping composer draws nothing new, while $changed 0
 * draws the icon.
 */
package app.offers.bottomsheet;

import androidx.compose.ui.res.PainterResources_androidKt;

import androidx.compose.material.IconKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.di5.DimenIds;

final class ProductSelectionLambda1 implements Function2 {
    public static final ProductSelectionLambda1 INSTANCE = new ProductSelectionLambda1();

    ProductSelectionLambda1() {
    }

    public final void invoke(Composer composer, int $changed) {
        if ((3 & $changed) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-804139175, $changed, -1, "com.dormeria.feature.ride.creation.fragment.bottomsheetcontent.ComposableSingletons$ProductSelectionContentKt.lambda-1.<anonymous> (ProductSelectionContent.kt:75)");
            }

            // The painter is loaded from DimenIds.productIcon through the composer, and the icon
            // gets a null content description.
            IconKt.Icon(PainterResources_androidKt.painterResource(DimenIds.productIcon, composer, 0), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        this.invoke((Composer)composer, ((Number)changed).intValue());
        // The bridge unboxes changed through Number and always returns Unit.a, the value that
        // Function2 callers receive.
        return Unit.a;
    }
}
