/*
 * Composable body for a date option that also shows a trailing error icon. It reads a Context from
 * the composer and caches a toast-showing click handler in a replace group. It then passes the
 * date icon, a fixed label, that handler and the composable held in
 * PrebookingTimeSelectionComposables.lambda4 to ShowOptionPublic. Skipping follows the same
 * $changed test as the other prebooking bodies: (3 & $changed) must be 2 and the composer must be
 * skipping.
 */
package app.offers.bottomsheet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import resources2.IconType;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class PrebookingLambda5 implements Function2 {
    public static final PrebookingLambda5 INSTANCE = new PrebookingLambda5();

    PrebookingLambda5() {
    }

    /**
     * Click action: shows a short "Clicked" toast with the captured Context and returns Unit.a.
     */
    private static final Unit invoke$lambda$1$lambda$0(Context $context) {
        Toast.makeText($context, "Clicked", Toast.LENGTH_SHORT).show();
        return Unit.a;
    }

    public final void invoke(Composer composer, int $changed) {
        if ((3 & $changed) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1960130352, $changed, -1, "com.dormeria.feature.ride.creation.fragment.bottomsheetcontent.ComposableSingletons$PrebookingTimeSelectionContentKt.lambda-5.<anonymous> (PrebookingTimeSelectionContent.kt:164)");
            }

            Context context = (Context)composer.consume(AndroidCompositionLocals_androidKt.g());
            int iconType = IconType.dateIcon;
            // Opens the group that holds the remembered handler. endReplaceGroup must close it
            // before ShowOptionPublic draws, or the composer's group nesting is left unbalanced.
            composer.startReplaceGroup(-1776744694);
            boolean invalid$iv = composer.changedInstance(context);
            Object it$iv$iv$iv = composer.rememberedValue();
            Object onClick;
            // Cached handler is kept while composer.changedInstance(context) reports no change.
            if (!invalid$iv && it$iv$iv$iv != Composer.Companion.getEmpty()) {
                onClick = (Function0)it$iv$iv$iv;
            } else {
                it$iv$iv$iv = (Function0)((Function0)(() -> {
                    return invoke$lambda$1$lambda$0(context);
                }));
                composer.updateRememberedValue(it$iv$iv$iv);
                onClick = (Function0)it$iv$iv$iv;
            }
            composer.endReplaceGroup();
            // The trailing slot is read through getLambda4() at run time, so it sees whatever
            // lambda4 holds when this body runs, not when the class was loaded.
            PrebookingTimeSelectionContentKt.ShowOptionPublic(iconType, "Aug 25, 2022", (Function0)onClick, PrebookingTimeSelectionComposables.INSTANCE.getLambda4(), composer, 3120, 0);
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
        return Unit.a;
    }
}
