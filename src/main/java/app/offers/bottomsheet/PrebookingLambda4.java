package app.offers.bottomsheet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Error icon composable; PrebookingLambda5 uses it as its trailing content.
 */
final class PrebookingLambda4 implements Function2 {
    public static final PrebookingLambda4 INSTANCE = new PrebookingLambda4();

    PrebookingLambda4() {
    }

    public final void invoke(Composer composer, int $changed) {
        // Skippable only when bits 0-1 of $changed equal 2.
        if ((3 & $changed) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-516518421, $changed, -1, "com.dormeria.feature.ride.creation.fragment.bottomsheetcontent.ComposableSingletons$PrebookingTimeSelectionContentKt.lambda-4.<anonymous> (PrebookingTimeSelectionContent.kt:172)");
            }

            PrebookingTimeSelectionContentKt.ShowErrorIconPublic(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }

        } else {
            composer.skipToGroupEnd();
        }
    }

    /**
     * Unboxes changed and delegates.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        this.invoke((Composer)composer, ((Number)changed).intValue());
        return Unit.a;
    }
}
