/*
 * Holds one shared Compose content lambda that draws the promo icon, created once at class load
 * under a fixed key and returned by getContent. When the lambda is invoked, it either skips its
 * group or emits an Icon with a painter resource, a localized description and 4 dp padding. When
 * tracing is active, trace events wrap the Icon call.
 */
package app.promos.servicecredits;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Dp;

import resources2.IconType;
import promocode.PromoCodeErrorCodes;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    /**
     * The same numeric key is passed to traceEventStart inside the lambda body.
     */
    public static Function2 contentLambda = ComposableLambdaKt.composableLambdaInstance(-499676319, false, PromoDialogContentLambda.INSTANCE);

    public final Function2 getContent() {
        return contentLambda;
    }

    // Draws the promo icon with a small padding.
    static final class PromoDialogContentLambda implements Function2 {
        public static final PromoDialogContentLambda INSTANCE = new PromoDialogContentLambda();

        PromoDialogContentLambda() {
        }

        public final void invoke(Composer composer, int changed) {
            // The body runs unless the low two bits of changed equal 2 and the composer is
            // skipping. Only that combination reaches skipToGroupEnd. Example: changed = 6 gives 6
            // & 3 = 2, so with skipping true the icon is not emitted again.
            if ((changed & 3) != 2 || !composer.getSkipping()) {
                // Start and end trace events are emitted only while tracing is in progress, so the
                // two checks stay paired around the Icon call.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-499676319, changed, -1, "com.example.lib.payment.promos.servicecredits.ComposableSingletons$ServiceCreditPromoDialogContentKt.lambda-1.<anonymous> (ServiceCreditPromoDialogContent.kt:76)");
                }
                IconKt.Icon(PainterResources_androidKt.painterResource(IconType.promoIcon, composer, 0), StringResources_androidKt.stringResource(PromoCodeErrorCodes.iconDescription, composer, 0), PaddingKt.padding(Modifier.Companion, Dp.constructorImpl(4)), 0L, composer, 384, 8);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                    return;
                }
                return;
            }
            composer.skipToGroupEnd();
        }

        @Override
        public Object invoke(Object composerArg, Object changedArg) {
            invoke((Composer) composerArg, ((Number) changedArg).intValue());
            return Unit.INSTANCE;
        }
    }
}
