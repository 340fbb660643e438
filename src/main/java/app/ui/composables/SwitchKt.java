/*
 * Wraps the material Switch, filling in app theme colours and defaults for trailing arguments the
 * caller leaves out. Switch records in the int i, per parameter, whether the value changed since
 * the last composition. It skips its body when nothing did; otherwise it resolves defaults and
 * delegates to the material Switch with colours from defaultColors. After the group ends it
 * registers a restart lambda that calls back through invokeSwitch with the same arguments, so a
 * later recomposition can rerun just this scope.
 */
package app.ui.composables;

import androidx.compose.foundation.interaction.InteractionSourceKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;

import androidx.compose.material.SwitchColors;
import androidx.compose.material.SwitchDefaults;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import textstyle.AppTheme;

public abstract class SwitchKt {
    /**
     * changed carries per-parameter change bits from the caller. defaults has one bit per
     * parameter left at its default: 1 checked, 2 onCheckedChange, 4 modifier, 8 enabled, 16
     * interactionSource. The passed modifier, enabled and interactionSource are replaced when
     * their bit is set.
     */
    public static final void Switch(final boolean checked, final Function1 onCheckedChange, Modifier modifier, boolean enabled, MutableInteractionSource interactionSource, Composer composer, final int changed, final int defaults) {
        int i = changed;
        Composer restartComposer = composer.startRestartGroup(949720983);
        if ((defaults & 1) != 0) {
            // Each parameter owns a two-bit slot in i; for checked the mask is 6, where 4 means
            // changed and 2 unchanged. A defaulted parameter gets both bits, and a slot the caller
            // already filled is left as given.
            i = changed | 6;
        } else if ((changed & 6) == 0) {
            i = (restartComposer.changed(checked) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            i |= 48;
        } else if ((changed & 48) == 0) {
            i |= restartComposer.changedInstance(onCheckedChange) ? 32 : 16;
        }
        Modifier capturedModifier;
        if ((defaults & 4) != 0) {
            // Same pattern for modifier, with slot mask 384, 256 changed and 128 unchanged.
            // capturedModifier is assigned on every branch so the restart lambda can capture it.
            i |= 384;
            capturedModifier = modifier;
        } else if ((changed & 384) == 0) {
            capturedModifier = modifier;
            i |= restartComposer.changed(capturedModifier) ? 256 : 128;
        } else {
            capturedModifier = modifier;
        }
        if ((defaults & 8) != 0) {
            i |= 3072;
        } else if ((changed & 3072) == 0) {
            i |= restartComposer.changed(enabled) ? 2048 : 1024;
        }
        MutableInteractionSource capturedInteractionSource;
        if ((defaults & 16) != 0) {
            i |= 24576;
            capturedInteractionSource = interactionSource;
        } else if ((changed & 24576) == 0) {
            capturedInteractionSource = interactionSource;
            i |= restartComposer.changed(capturedInteractionSource) ? 16384 : 8192;
        } else {
            capturedInteractionSource = interactionSource;
        }
        // Skip when no parameter has changed since the last composition.
        if ((i & 9363) == 9362 && restartComposer.getSkipping()) {
            // 9362 is the sum of the unchanged bits 2, 16, 128, 1024 and 8192 of the five slots,
            // and 9363 adds bit 0. The test passes only when bit 0 is clear and each slot holds
            // its unchanged bit; a changed slot, such as 4 for checked, leaves bit 2 clear and
            // forces a full run.
            restartComposer.skipToGroupEnd();
        } else {
            if ((defaults & 4) != 0) {
                // Defaults are substituted only after the skip check, so a skipped composition
                // does no default work.
                capturedModifier = Modifier.Companion;
            }
            if ((defaults & 8) != 0) {
                enabled = true;
            }
            if ((defaults & 16) != 0) {
                // The new MutableInteractionSource is created only when the remembered slot is
                // empty, then stored in the composer, so later recompositions that take this
                // default reuse the same instance.
                restartComposer.startReplaceGroup(-988433659);
                Object value = restartComposer.rememberedValue();
                if (value == Composer.Companion.getEmpty()) {
                    value = InteractionSourceKt.MutableInteractionSource();
                    restartComposer.updateRememberedValue(value);
                }
                capturedInteractionSource = (MutableInteractionSource) value;
                restartComposer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(949720983, i, -1, "com.dormeria.lib.compose.composables.Switch (Switch.kt:22)");
            }
            // i & 0xfffe clears bit 0 and passes the five slots on in the same positions, matching
            // the material Switch's first five parameters. The trailing 0 sets no default bits for
            // that call.
            androidx.compose.material.SwitchKt.Switch(checked, onCheckedChange, capturedModifier, enabled, capturedInteractionSource, defaultColors(restartComposer, 0), restartComposer, i & 0xfffe, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // A non-null scope receives a restart lambda that captures the resolved modifier, enabled
        // and interaction source together with the original changed and defaults, so defaults are
        // resolved again on restart.
        ScopeUpdateScope w = restartComposer.endRestartGroup();
        if (w != null) {
            final Modifier modifier3 = capturedModifier;
            final boolean capturedEnabled = enabled;
            final MutableInteractionSource interactionSource3 = capturedInteractionSource;
            w.updateScope((composer2, changedNext) -> {
                return SwitchKt.invokeSwitch(checked, onCheckedChange, modifier3, capturedEnabled, interactionSource3, changed, defaults, (Composer) composer2, ((Integer) changedNext).intValue());
            });
        }
    }

    private static final Unit invokeSwitch(boolean checked, Function1 onCheckedChange, Modifier modifier, boolean enabled, MutableInteractionSource interactionSource, int changed, int defaults, Composer composer, int changedNext) {
        // Sets bit 0 of the original changed before passing it through updateChangedFlags, then
        // returns Unit as the restart lambda's result.
        Switch(checked, onCheckedChange, modifier, enabled, interactionSource, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Reads the app theme three times to build SwitchColors from the checked and unchecked switch
     * colours, passing 0.38f as the third value for a light theme and 0.8f otherwise. The replace
     * group gives this call its own place in the composer.
     */
    private static final SwitchColors defaultColors(Composer composer, int changed) {
        composer.startReplaceGroup(712792682);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(712792682, changed, -1, "com.dormeria.lib.compose.composables.getColors (Switch.kt:34)");
        }
        SwitchColors colors = SwitchComposablesKt.switchColors(AppTheme.getThemeColors(composer, 0).getSwitchCheckedColor(), AppTheme.getThemeColors(composer, 0).getSwitchUncheckedColor(), AppTheme.getThemeColors(composer, 0).isLight() ? 0.38f : 0.8f, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return colors;
    }
}
