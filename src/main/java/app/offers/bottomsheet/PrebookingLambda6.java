/*
 * Composable body for a time option. It shows the time icon, a fixed "17:08" label, a cached
 * toast-showing click handler and a trailing text button supplied by PrebookingLambda6Inner. The
 * Context read from the composer feeds both the handler here and the inner button, so the two
 * toasts use the same Context. The body is skipped only when (3 & $changed) is 2 and the composer
 * is skipping.
 */
package app.offers.bottomsheet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import resources2.IconType;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class PrebookingLambda6 implements Function2 {
    public static final PrebookingLambda6 INSTANCE = new PrebookingLambda6();

    PrebookingLambda6() {
    }

    /**
     * Click action for the time option itself: a short "Clicked" toast on the captured Context,
     * returning Unit.a.
     */
    private static final Unit invoke$lambda$1$lambda$0(Context $context) {
        Toast.makeText($context, "Clicked", Toast.LENGTH_SHORT).show();
        return Unit.a;
    }

    public final void invoke(Composer composer, int $changed) {
        if ((3 & $changed) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(164550468, $changed, -1, "com.dormeria.feature.ride.creation.fragment.bottomsheetcontent.ComposableSingletons$PrebookingTimeSelectionContentKt.lambda-6.<anonymous> (PrebookingTimeSelectionContent.kt:182)");
            }

            Context context = (Context)composer.consume(AndroidCompositionLocals_androidKt.g());
            int iconType = IconType.timeIcon;
            // Group key -269176373 must be closed by composer.endReplaceGroup() before the option is drawn.
            composer.startReplaceGroup(-269176373);
            boolean invalid$iv = composer.changedInstance(context);
            Object it$iv$iv$iv = composer.rememberedValue();
            Object onClick;
            // Reuses the remembered handler unless the Context instance changed or the slot still
            // holds the Empty sentinel. In either of those cases a new handler capturing the
            // current Context is stored.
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
            // rememberComposableLambda keeps the trailing content in the composition under key
            // 459868937, the same key PrebookingLambda6Inner uses for its trace event. A new
            // PrebookingLambda6Inner with the current Context is built on every run of this body.
            PrebookingTimeSelectionContentKt.ShowOptionPublic(iconType, "17:08", (Function0)onClick, ComposableLambdaKt.rememberComposableLambda(459868937, true, new PrebookingLambda6Inner(context), composer, 54), composer, 3120, 0);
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
