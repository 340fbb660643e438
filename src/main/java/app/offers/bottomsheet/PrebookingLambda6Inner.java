/*
 * Composable body for the trailing content of the time option: a "Hello" text button whose click
 * shows a short "Clicked" toast. The Context comes from the enclosing time option through the
 * constructor. The click handler is remembered in a replace group and rebuilt only when that
 * Context instance changes or nothing has been stored yet. Skipping uses the same $changed test as
 * the outer bodies.
 */
package app.offers.bottomsheet;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import android.content.Context;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui.composables.TextButtonKt;

final class PrebookingLambda6Inner implements Function2 {
    /**
     * Context handed in by the outer time option. It is the value passed to changedInstance and
     * the one the toast is shown with.
     */
    final Context $context;

    PrebookingLambda6Inner(Context context) {
        this.$context = context;
    }

    /**
     * Click action for the button: shows the toast through the given Context and returns Unit.a.
     */
    private static final Unit invoke$lambda$1$lambda$0(Context $context) {
        Toast.makeText($context, "Clicked", Toast.LENGTH_SHORT).show();
        return Unit.a;
    }

    public final void invoke(Composer composer, int $changed) {
        if ((3 & $changed) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(459868937, $changed, -1, "com.dormeria.feature.ride.creation.fragment.bottomsheetcontent.ComposableSingletons$PrebookingTimeSelectionContentKt.lambda-6.<anonymous>.<anonymous> (PrebookingTimeSelectionContent.kt:190)");
            }

            // This group keeps the button's remembered handler apart from the outer option's
            // handler, which sits in its own group.
            composer.startReplaceGroup(816825646);
            boolean invalid$iv = composer.changedInstance(this.$context);
            // Copied into a local so the handler lambda captures only the Context, not this
            // wrapper object.
            Context context = this.$context;
            Object it$iv$iv$iv = composer.rememberedValue();
            Object onClick;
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
            // Draws the button labelled "Hello" with the cached handler as its click action. The
            // other visible arguments are null or false.
            TextButtonKt.TextButton("Hello", null, false, null, (Function0)onClick, composer, 6, 14);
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
