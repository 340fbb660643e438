/*
 * Same error-icon body as the first prebooking body, differing only in its trace key. It runs
 * unless (3 & $changed) is 2 while the composer is skipping: $changed 6 gives 3 & 6 = 2 and can
 * skip, while $changed 1 always draws. The Object overload unboxes changed through Number, so a
 * non-Number argument fails the cast.
 */
package app.offers.bottomsheet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class PrebookingLambda2 implements Function2 {
    public static final PrebookingLambda2 INSTANCE = new PrebookingLambda2();

    PrebookingLambda2() {
    }

    public final void invoke(Composer composer, int $changed) {
        if ((3 & $changed) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1391403679, $changed, -1, "com.dormeria.feature.ride.creation.fragment.bottomsheetcontent.ComposableSingletons$PrebookingTimeSelectionContentKt.lambda-2.<anonymous> (PrebookingTimeSelectionContent.kt:69)");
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
