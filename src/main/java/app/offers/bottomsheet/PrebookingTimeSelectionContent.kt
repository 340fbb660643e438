/*
 * Draws the prebooking time sheet with Jetpack Compose: a column with a date row, a time row and,
 * when a toggle is given, a switch row plus an info text tied to the toggle state. Each row goes
 * through showOption, which lays out an icon, a text and an optional trailing slot, and calls its
 * click callback. Every composable here follows the Compose restart-group protocol: it folds
 * per-parameter change bits into a dirty mask, skips when nothing changed and registers itself
 * with updateScope for later recomposition. User actions leave only through onClick, as
 * PrebookingTimeSelectionAction values.
 */
package app.offers.bottomsheet

import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.isTraceInProgress
import A.S_2
import A.U_2
import A.V_2
import androidx.compose.foundation.layout.Spacer
import A.b_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.material.Icon
import O.o0_2
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.unit.Dp
import components.AppSwitch
import creation.PrebookingToggle
import datetime.InvalidDateTime
import androidx.compose.ui.Modifier
import ridecreation.R
import textui.TextResourceResolver
import theme.AppTheme

/**
 * Renders the error icon tinted with the theme error colour. It has no parameters of its own, so
 * it skips whenever the caller passes no change bits and the composer allows skipping.
 */
private fun showErrorIcon(
    parentComposer: Composer,
    changed: Int
) {
    val composer = parentComposer.startRestartGroup(-893474312)
    if (changed == 0 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(-893474312, changed, -1, "com.dormeria.feature.ride.creation.fragment.bottomsheetcontent.ErrorIcon (PrebookingTimeSelectionContent.kt:107)")
        }
        val modifier = m0.j_2.a(Modifier, 180f)
        Icon(
            painterResource(design.R.drawable.ic_error, composer, 0),
            null,
            modifier,
            AppTheme.colors(composer, 0).error,
            composer,
            432,
            0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    // endRestartGroup may return null; when it does not, the lambda redraws only this icon, with
    // bit 0x1 added to force it to run.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: Composer, _: Int ->
            showErrorIcon(
                nextComposer,
                updateChangedFlags(changed or 0x1)
            )
        }
    }
}

/**
 * Renders one tappable row: icon, spacer, text, another spacer and an optional trailing
 * composable. changed holds three bits per parameter starting at bit 1 (iconRes 0xE, text 0x70,
 * onClick 0x380, trailing 0xE00). defaults holds one bit per parameter (0x1 for iconRes up to 0x8
 * for trailing); a set bit marks that slot as static, and for trailing it also replaces the value
 * with null.
 */
private fun showOption(
    iconRes: Int,
    text: String,
    onClick: () -> Unit,
    trailing: ((Composer, Int) -> Any?)?,
    parentComposer: Composer,
    changed: Int,
    defaults: Int
) {
    var dirty = changed
    val composer = parentComposer.startRestartGroup(-240383345)
    // A parameter's slot is checked here only when the caller left it at zero; a non-zero slot is
    // used as given. For text, a new string sets 0x20 and an equal one sets 0x10.
    if ((defaults and 0x1) != 0) {
        dirty = changed or 0x6
    } else if ((changed and 0x6) == 0) {
        dirty = (if (composer.changed(iconRes)) 0x4 else 0x2) or changed
    }
    if ((defaults and 0x2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(text)) 0x20 else 0x10)
    }
    if ((defaults and 0x4) != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClick)) 0x100 else 0x80)
    }
    val trailingDefault = defaults and 0x8
    var trailingContent = trailing
    if (trailingDefault != 0) {
        dirty = dirty or 0xC00
    } else if ((changed and 0xC00) == 0) {
        dirty = dirty or (if (composer.changedInstance(trailing)) 0x800 else 0x400)
    }
    // 0x493 picks out bit 0x1 (forced run) and the low bit of each parameter slot. A result of
    // 0x492 means no forced run and every parameter unchanged or static. Example: a new text sets
    // 0x20 instead of 0x10, the masked value becomes 0x482, and the row recomposes.
    if ((dirty and 0x493) == 0x492 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // A defaulted trailing slot is turned into null only after the skip check, so the restart
        // lambda below captures the resolved value.
        trailingContent = if (trailingDefault != 0) null else trailingContent
        if (isTraceInProgress()) {
            traceEventStart(-240383345, dirty, -1, "com.dormeria.feature.ride.creation.fragment.bottomsheetcontent.Option (PrebookingTimeSelectionContent.kt:122)")
        }
        val modifierCompanion = Modifier
        val rowModifier = ClickableKt.d(
            SizeKt.i(
                modifierCompanion,
                Dp(48f)
            ),
            false,
            null,
            null,
            onClick,
            7,
            null
        )
        val verticalAlignment = i0.c_2.a.i()
        val measurePolicy = S_2.b(
            b_2.a.e(),
            verticalAlignment,
            composer,
            0x30
        )
        // The node setup below creates the row's layout node on first composition and reuses it
        // afterwards; startReusableNode is matched by endNode at the end of the row.
        val compositeKeyHash = V.j_2.a(composer, 0)
        val localMap = composer.currentCompositionLocalMap
        val materialized = i0.h_2.e(
            composer,
            rowModifier
        )
        val node = ComposeUiNode.Companion
        val factory = node.Constructor
        if (composer.applier == null) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val updater = Updater(composer)
        updater.set(measurePolicy, node.SetMeasurePolicy)
        updater.set(localMap, node.SetResolvedCompositionLocals)
        val setCompositeKeyHash = node.SetCompositeKeyHash
        // The composite key hash is written only on insertion or when it differs from the
        // remembered value, so an unchanged hash causes no node update.
        if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
            updater.updateRememberedValue(compositeKeyHash)
            updater.apply(compositeKeyHash, setCompositeKeyHash)
        }
        updater.set(materialized, node.SetModifier)
        val rowScope = V_2.a
        // dirty and 0xE passes iconRes's own slot on to painterResource, whose first parameter is
        // the resource id.
        Icon(
            painterResource(
                iconRes,
                composer,
                dirty and 0xE
            ),
            null,
            null,
            AppTheme.colors(composer, 0).textPrimary,
            composer,
            0x30,
            0x4
        )
        Spacer(
            androidx.compose.foundation.layout.p_2.m(
                modifierCompanion,
                Dp(16f),
                0f,
                0f,
                0f,
                14,
                null
            ),
            composer,
            0x6
        )
        val textStyle = o0_2.a.c(composer, o0_2.b).b()
        // (dirty shr 3) and 0xE moves the text slot into Text's first-parameter position. Example:
        // an unchanged text (0x10) arrives as 0x2.
        Text(
            text,
            null,
            AppTheme.colors(composer, 0).textPrimary,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            textStyle,
            composer,
            (dirty shr 3) and 0xE,
            0,
            65530
        )
        Spacer(
            U_2.c(rowScope, modifierCompanion, 1f, false, 2, null),
            composer,
            0x0
        )
        // The trailing content gets its own replace group because it is emitted only when present.
        // It receives its own slot, shifted down by nine bits, as its change bits.
        composer.startReplaceGroup(851657361)
        if (trailingContent != null) {
            trailingContent.invoke(composer, (dirty shr 9) and 0xE)
        }
        composer.endReplaceGroup()
        composer.endNode()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart lambda replays the original changed and defaults, adds bit 0x1 to force a
        // run, and uses the trailing content as resolved above.
        val finalTrailing = trailingContent
        scope.updateScope { nextComposer: Composer, _: Int ->
            showOption(
                iconRes,
                text,
                onClick,
                finalTrailing,
                nextComposer,
                updateChangedFlags(changed or 0x1),
                defaults
            )
        }
    }
}

/**
 * Builds the whole sheet. The slots are timeText 0xE, dateText 0x70, invalidDateTime 0x380, toggle
 * 0xE00 and onClick 0xE000; the composer fills in any slot the caller left at zero.
 */
@Suppress("UNCHECKED_CAST")
fun showPrebookingTimeSelection(
    timeText: String,
    dateText: String,
    invalidDateTime: InvalidDateTime,
    toggle: PrebookingToggle?,
    onClick: (PrebookingTimeSelectionAction) -> Unit,
    parentComposer: Composer,
    changed: Int
) {
    var dirty = changed
    val composer = parentComposer.startRestartGroup(-1734725941)
    if ((changed and 0x6) == 0) {
        dirty = (if (composer.changed(timeText)) 0x4 else 0x2) or changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(dateText)) 0x20 else 0x10)
    }
    if ((changed and 0x180) == 0) {
        // For invalidDateTime, the caller's bit 0x200 chooses identity comparison
        // (changedInstance) over equality (changed).
        dirty = dirty or (if (if ((changed and 0x200) == 0) composer.changed(invalidDateTime) else composer.changedInstance(invalidDateTime)) 0x100 else 0x80)
    }
    if ((changed and 0xC00) == 0) {
        dirty = dirty or (if (composer.changedInstance(toggle)) 0x800 else 0x400)
    }
    val dirtyAll = if ((changed and 0x6000) == 0) dirty or (if (composer.changedInstance(onClick)) 0x4000 else 0x2000) else dirty
    // 0x2493 checks the force bit and the low bit of all five slots. The sheet skips only when
    // every input is reported unchanged or static and the composer allows skipping.
    if ((dirtyAll and 0x2493) == 0x2492 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(-1734725941, dirtyAll, -1, "com.dormeria.feature.ride.creation.fragment.bottomsheetcontent.PrebookingTimeSelectionContent (PrebookingTimeSelectionContent.kt:43)")
        }
        // The column node built below follows the same create-or-reuse steps as the row in
        // showOption. It stays open until endNode after the toggle section.
        val backgroundModifier = androidx.compose.foundation.b_2.b(
            Modifier,
            AppTheme.colors(composer, 0).background,
            null,
            2,
            null
        )
        val measurePolicy = A.g_2.a(
            b_2.a.f(),
            i0.c_2.a.k(),
            composer,
            0x0
        )
        val compositeKeyHash = V.j_2.a(composer, 0)
        val localMap = composer.currentCompositionLocalMap
        val materialized = i0.h_2.e(
            composer,
            backgroundModifier
        )
        val node = ComposeUiNode.Companion
        val factory = node.Constructor
        if (composer.applier == null) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val updater = Updater(composer)
        updater.set(measurePolicy, node.SetMeasurePolicy)
        updater.set(localMap, node.SetResolvedCompositionLocals)
        val setCompositeKeyHash = node.SetCompositeKeyHash
        if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
            updater.updateRememberedValue(compositeKeyHash)
            updater.apply(compositeKeyHash, setCompositeKeyHash)
        }
        updater.set(materialized, node.SetModifier)
        val columnScope = A.j_2.a
        val calendarIcon = design.R.drawable.ic_calendar
        composer.startReplaceGroup(-1017431029)
        // onClickDirty == 0x4000 means the onClick callback itself changed in this composition.
        val onClickDirty = dirtyAll and 0xE000
        val dateClickChanged = onClickDirty == 0x4000
        var dateClick = composer.rememberedValue()
        // The date lambda is remembered so that showOption's changedInstance check sees the same
        // instance across recompositions and can skip. It is rebuilt only when onClick changed or
        // nothing is cached yet.
        if (dateClickChanged || dateClick == Composer.Empty) {
            dateClick = { onClick(PrebookingTimeSelectionAction.DateClicked) }
            composer.updateRememberedValue(dateClick)
        }
        composer.endReplaceGroup()
        // The date row gets an error icon for Invalid.Date or Invalid.DateAndTime. dirtyAll and
        // 0x70 passes dateText's slot straight to showOption's text slot and leaves the icon slot
        // at zero for showOption to check.
        showOption(
            calendarIcon,
            dateText,
            dateClick as () -> Unit,
            if (invalidDateTime is InvalidDateTime.Invalid.Date || invalidDateTime is InvalidDateTime.Invalid.DateAndTime) PrebookingErrorIcons.dateErrorIcon() else null,
            composer,
            dirtyAll and 0x70,
            0x0
        )
        val clockIcon = design.R.drawable.ic_clock
        composer.startReplaceGroup(-1017416757)
        val timeClickChanged = onClickDirty == 0x4000
        var timeClick = composer.rememberedValue()
        if (timeClickChanged || timeClick == Composer.Empty) {
            timeClick = { onClick(PrebookingTimeSelectionAction.TimeClicked) }
            composer.updateRememberedValue(timeClick)
        }
        composer.endReplaceGroup()
        // timeText sits in slot 0 here, so shl 3 moves it to showOption's text slot; an unchanged
        // timeText (0x2) becomes 0x10. With Invalid.DateAndTime both rows show an error icon; with
        // Invalid.Time only this row does.
        showOption(
            clockIcon,
            timeText,
            timeClick as () -> Unit,
            if (invalidDateTime is InvalidDateTime.Invalid.Time || invalidDateTime is InvalidDateTime.Invalid.DateAndTime) PrebookingErrorIcons.timeErrorIcon() else null,
            composer,
            (dirtyAll shl 3) and 0x70,
            0x0
        )
        composer.startReplaceGroup(-1017405040)
        // The toggle section is emitted only when toggle is non-null, inside its own replace
        // group, so it can appear and disappear between compositions.
        if (toggle != null) {
            val toggleIcon = R.drawable.ic_prebooking_option
            val toggleLabel = stringResource(
                R.string.prebooking_option,
                composer,
                0x0
            )
            composer.startReplaceGroup(-1017398703)
            val onClickChanged = onClickDirty == 0x4000
            // The toggle lambda captures toggle.checked, so it must be rebuilt when the toggle
            // instance changes as well as when onClick changes; otherwise a tap would send the
            // negation of a stale value. Example: checked true sends ToggleChanged(false).
            val toggleClickChanged = composer.changedInstance(toggle) or onClickChanged
            var toggleClick = composer.rememberedValue()
            if (toggleClickChanged || toggleClick == Composer.Empty) {
                toggleClick = { onClick(PrebookingTimeSelectionAction.ToggleChanged(!toggle.checked)) }
                composer.updateRememberedValue(toggleClick)
            }
            composer.endReplaceGroup()
            // 3072 is 0xC00, which marks the trailing slot as static, so showOption does not
            // compare the switch lambda.
            showOption(
                toggleIcon,
                toggleLabel,
                toggleClick as () -> Unit,
                androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(
                    -1121405003,
                    true,
                    { switchComposer: Composer, switchChanged: Int ->
                        if ((switchChanged and 0x3) == 0x2 && switchComposer.skipping) {
                            switchComposer.skipToGroupEnd()
                        } else {
                            if (isTraceInProgress()) {
                                traceEventStart(-1121405003, switchChanged, -1, "com.dormeria.feature.ride.creation.fragment.bottomsheetcontent.PrebookingTimeSelectionContent.<anonymous>.<anonymous> (PrebookingTimeSelectionContent.kt:83)")
                            }
                            // The switch is drawn from toggle.checked; a tap on the row goes
                            // through toggleClick.
                            AppSwitch.render(
                                toggle.checked,
                                null,
                                null,
                                false,
                                null,
                                switchComposer,
                                0x30,
                                0x1C
                            )
                            if (isTraceInProgress()) {
                                traceEventEnd()
                            }
                        }
                    },
                    composer,
                    54
                ),
                composer,
                3072,
                0x0
            )
            // This call receives the column scope, toggle.checked and a content lambda that draws
            // the toggle's info text.
            t.c_2.d(
                columnScope,
                toggle.checked,
                null,
                null,
                null,
                null,
                androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(
                    1096251394,
                    true,
                    { _: t.d_2, infoComposer: Composer, infoChanged: Int ->
                        if (isTraceInProgress()) {
                            traceEventStart(1096251394, infoChanged, -1, "com.dormeria.feature.ride.creation.fragment.bottomsheetcontent.PrebookingTimeSelectionContent.<anonymous>.<anonymous> (PrebookingTimeSelectionContent.kt:90)")
                        }
                        val rowModifier = SizeKt.h(
                            SizeKt.i(
                                Modifier,
                                Dp(48f)
                            ),
                            0f,
                            1,
                            null
                        )
                        infoComposer.startReplaceGroup(1668528410)
                        // The info lambda is cached like the row lambdas. It decides whether to
                        // rebuild by comparing onClick with changed, which uses equality, instead
                        // of using the outer dirty bits.
                        val infoClickChanged = infoComposer.changed(onClick)
                        var infoClick = infoComposer.rememberedValue()
                        if (infoClickChanged || infoClick == Composer.Empty) {
                            infoClick = { onClick(PrebookingTimeSelectionAction.InfoClicked) }
                            infoComposer.updateRememberedValue(infoClick)
                        }
                        infoComposer.endReplaceGroup()
                        val infoModifier = SizeKt.z(
                            androidx.compose.foundation.layout.p_2.m(
                                ClickableKt.d(
                                    rowModifier,
                                    false,
                                    null,
                                    null,
                                    infoClick as () -> Unit,
                                    7,
                                    null
                                ),
                                Dp(40f),
                                0f,
                                0f,
                                0f,
                                14,
                                null
                            ),
                            i0.c_2.a.i(),
                            false,
                            2,
                            null
                        )
                        // The info text is resolved from toggle.text in this lambda's composer and
                        // drawn in the secondary text colour.
                        val infoText = TextResourceResolver.resolve(
                            toggle.text,
                            infoComposer,
                            0x0
                        )
                        val textStyle = o0_2.a.c(infoComposer, o0_2.b).b()
                        Text(
                            infoText,
                            infoModifier,
                            AppTheme.colors(infoComposer, 0).textSecondary,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            textStyle,
                            infoComposer,
                            0x0,
                            0x0,
                            65528
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    },
                    composer,
                    54
                ),
                composer,
                1572870,
                30
            )
        }
        // Closes the toggle replace group, then the column node opened above.
        composer.endReplaceGroup()
        composer.endNode()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart lambda recomposes the whole sheet with the same inputs and bit 0x1 added to
        // force a run.
        scope.updateScope { nextComposer: Composer, _: Int ->
            showPrebookingTimeSelection(
                timeText,
                dateText,
                invalidDateTime,
                toggle,
                onClick,
                nextComposer,
                updateChangedFlags(changed or 0x1)
            )
        }
    }
}

/**
 * Exposes the private error icon with the same changed-bit protocol; passing 0 lets it decide on
 * skipping by itself.
 */
fun showErrorIconPublic(
    parentComposer: Composer,
    changed: Int
) {
    showErrorIcon(
        parentComposer,
        changed
    )
}

/**
 * Forwards to showOption unchanged, so callers must follow its changed and defaults bit layouts.
 */
fun showOptionPublic(
    iconRes: Int,
    text: String,
    onClick: () -> Unit,
    trailing: ((Composer, Int) -> Any?)?,
    parentComposer: Composer,
    changed: Int,
    defaults: Int
) {
    showOption(
        iconRes,
        text,
        onClick,
        trailing,
        parentComposer,
        changed,
        defaults
    )
}
