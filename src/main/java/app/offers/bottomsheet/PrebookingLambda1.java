/*
 * Composable body that draws only PrebookingTimeSelectionContentKt's error icon, with trace events
 * around it when tracing is active. The typed invoke runs the body unless (3 & $changed) equals 2
 * and the composer is skipping. For example, $changed 2 on a skipping composer jumps to the group
 * end, while $changed 3 draws the icon. The Object bridge casts the composer, unboxes changed
 * through Number and returns Unit.a.
 */
package app.offers.bottomsheet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class PrebookingLambda1 implements Function2 {
    public static final PrebookingLambda1 INSTANCE = new PrebookingLambda1();

    PrebookingLambda1() {
    }

    public final void invoke(Composer composer, int $changed) {
        if ((3 & $changed) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1896477128, $changed, -1, "com.dormeria.feature.ride.creation.fragment.bottomsheetcontent.ComposableSingletons$PrebookingTimeSelectionContentKt.lambda-1.<anonymous> (PrebookingTimeSelectionContent.kt:55)");
            }

            PrebookingTimeSelectionContentKt.ShowErrorIconPublic(composer, 0);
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
