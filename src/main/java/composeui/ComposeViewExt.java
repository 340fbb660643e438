package composeui;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;
import kotlin.jvm.functions.Function2;
import ui.screen.ComposeViewUtilsKt;

/**
 * The sheets' themed content (ui.screen's setScreenContent: the app's theme and surface) in its compiled call
 * form: bit 1 of defaults leaves the modifier at Modifier.
 */
public final class ComposeViewExt {
    private ComposeViewExt() {
    }

    public static ComposeView setThemedContent(ComposeView view, Modifier modifier, Function2 content, int defaults, Object marker) {
        return ComposeViewUtilsKt.setScreenContent(view, (defaults & 1) != 0 ? Modifier.Companion : modifier, content);
    }
}
