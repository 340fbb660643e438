/*
 * Composable body that draws one date option. It reads a Context from the composer, keeps a click
 * handler that shows a short "Clicked" toast, and passes the date icon, a fixed label and that
 * handler to ShowOptionPublic with no trailing content. The handler lives in the composer's
 * remembered slot, inside a replace group, so recompositions reuse one instance while the Context
 * instance stays the same.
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

final class PrebookingLambda3 implements Function2 {
    public static final PrebookingLambda3 INSTANCE = new PrebookingLambda3();

    PrebookingLambda3() {
    }

    /**
     * Click action: shows a short toast through the given Context and returns Unit.a so that it
     * fits Function0.
     */
    private static final Unit invoke$lambda$1$lambda$0(Context $context) {
        Toast.makeText($context, "Clicked", Toast.LENGTH_SHORT).show();
        return Unit.a;
    }

    public final void invoke(Composer composer, int $changed) {
        // Skipping happens only when the low two bits of $changed equal 2 and the composer reports
        // skipping. Any other value, such as 0 or 3, redraws the option.
        if ((3 & $changed) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-790540196, $changed, -1, "com.dormeria.feature.ride.creation.fragment.bottomsheetcontent.ComposableSingletons$PrebookingTimeSelectionContentKt.lambda-3.<anonymous> (PrebookingTimeSelectionContent.kt:149)");
            }

            Context context = (Context)composer.consume(AndroidCompositionLocals_androidKt.g());
            int iconType = IconType.dateIcon;
            // Opens a group keyed -496895000; it must be closed by composer.endReplaceGroup() on every path.
            composer.startReplaceGroup(-496895000);
            boolean invalid$iv = composer.changedInstance(context);
            Object it$iv$iv$iv = composer.rememberedValue();
            Object onClick;
            // The Empty sentinel means nothing has been remembered in this slot yet. A stored
            // handler is reused only when one exists and changedInstance found the same Context.
            if (!invalid$iv && it$iv$iv$iv != Composer.Companion.getEmpty()) {
                onClick = (Function0)it$iv$iv$iv;
            } else {
                // Reached on the first composition or after the Context instance changes. A new
                // handler capturing the current Context replaces the stored one.
                it$iv$iv$iv = (Function0)((Function0)(() -> {
                    return invoke$lambda$1$lambda$0(context);
                }));
                composer.updateRememberedValue(it$iv$iv$iv);
                onClick = (Function0)it$iv$iv$iv;
            }
            composer.endReplaceGroup();
            // The trailing slot is null, so this option shows no extra content after its label.
            PrebookingTimeSelectionContentKt.ShowOptionPublic(iconType, "Aug 25, 2022", (Function0)onClick, (Function2)null, composer, 48, 8);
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
