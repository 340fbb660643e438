/*
 * Holds two pieces of snapshot state, a nullable text and an expanded flag, both compared by
 * structural equality, so Compose tracks reads made during composition and treats writing an equal
 * value as no change.
 */
package app.ui.composables;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class SearchFieldState {
    private final MutableState text;
    private final MutableState expanded;

    public SearchFieldState() {
        // Starts as null, so getText returns null until setText is called.
        this.text = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        // Starts expanded.
        this.expanded = SnapshotStateKt.mutableStateOf(true, SnapshotStateKt.structuralEqualityPolicy());
    }

    public final String getText() {
        return (String) this.text.getValue();
    }

    public final boolean getExpanded() {
        return ((Boolean) this.expanded.getValue()).booleanValue();
    }

    public final void setExpanded(boolean expanded) {
        this.expanded.setValue(expanded);
    }

    public final void setText(String text) {
        this.text.setValue(text);
    }
}
