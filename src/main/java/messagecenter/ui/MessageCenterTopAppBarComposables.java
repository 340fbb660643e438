/*
 * Holds two composable lambda singletons that each draw the same select-all icon, tinted with the
 * theme's icon color. Both lambdas are created once, when the class initializes, and are read
 * through the getters. Each body checks whether Compose can skip it, emits optional trace events
 * around the drawing, and then draws the Icon. The two bodies differ only in the key they use.
 */
package messagecenter.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import androidx.compose.ui.res.PainterResources_androidKt;

import androidx.compose.material.IconKt;

import app.onboarding.GetNotificationsAction;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import textstyle.AppTheme;

/* compiled from: MessageCenterTopAppBar.kt */
public final class MessageCenterTopAppBarComposables {
    public static final MessageCenterTopAppBarComposables INSTANCE = new MessageCenterTopAppBarComposables();

    /**
     * The key passed here must match the one SelectAllLambda1 gives traceEventStart so trace
     * events line up with this lambda. The false argument creates the lambda as not tracked.
     */
    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(957876664, false, SelectAllLambda1.INSTANCE);

    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(-263328485, false, SelectAllLambda2.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }

    /**
     * Adapts the Function2 call shape to a composable body: invoke unboxes changed and returns
     * Unit once drawing is done.
     */
    static final class SelectAllLambda1 implements Function2<Composer, Integer, Unit> {
        public static final SelectAllLambda1 INSTANCE = new SelectAllLambda1();

        SelectAllLambda1() {
        }

        @Override // kotlin.jvm.functions.Function2
        public Unit invoke(Composer composer, Integer changed) {
            SelectAllContent(composer, changed.intValue());
            return Unit.INSTANCE;
        }

        public final void SelectAllContent(Composer composer, int changed) {
            // When the low two bits of changed equal 2 and the composer allows skipping, the group
            // is skipped and nothing is redrawn. For example, changed 6 gives 6 & 3 = 2, so it
            // skips, while changed 7 gives 3 and draws.
            if ((changed & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            // Trace start and end are both guarded by the same check, so they stay paired whenever
            // tracing is active.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(957876664, changed, -1, "com.dormeria.feature.messagecenter.ui.ComposableSingletons$MessageCenterTopAppBarKt.lambda-1.<anonymous> (MessageCenterTopAppBar.kt:74)");
            }
            // "Select all" is the icon's content description for accessibility. The modifier is
            // left null, and the tint comes from the current theme colors, so it follows theme
            // changes on recomposition.
            IconKt.Icon(PainterResources_androidKt.painterResource(GetNotificationsAction.selectAllIcon, composer, 0), "Select all", null, AppTheme.getThemeColors(composer, 0).getIconColor(), composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    /**
     * Same body as SelectAllLambda1, but with a different key, which must match its
     * traceEventStart key and lambda2's registration.
     */
    static final class SelectAllLambda2 implements Function2<Composer, Integer, Unit> {
        public static final SelectAllLambda2 INSTANCE = new SelectAllLambda2();

        SelectAllLambda2() {
        }

        @Override // kotlin.jvm.functions.Function2
        public Unit invoke(Composer composer, Integer changed) {
            SelectAllContent(composer, changed.intValue());
            return Unit.INSTANCE;
        }

        public final void SelectAllContent(Composer composer, int changed) {
            // Uses the same skip rule as the first lambda: skip only when changed & 3 is 2 and the
            // composer is skipping.
            if ((changed & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-263328485, changed, -1, "com.dormeria.feature.messagecenter.ui.ComposableSingletons$MessageCenterTopAppBarKt.lambda-2.<anonymous> (MessageCenterTopAppBar.kt:120)");
            }
            IconKt.Icon(PainterResources_androidKt.painterResource(GetNotificationsAction.selectAllIcon, composer, 0), "Select all", null, AppTheme.getThemeColors(composer, 0).getIconColor(), composer, 48, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
