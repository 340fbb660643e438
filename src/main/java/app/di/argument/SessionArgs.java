package app.di.argument;

import app.update.outdated.Binding;

/**
 * The arguments of a session: its binding and its id, as SessionArgsFactory builds them.
 */
public final class SessionArgs {
    private final Binding binding;
    private final String sessionId;

    public SessionArgs(Binding binding, String sessionId) {
        this.binding = binding;
        this.sessionId = sessionId;
    }
}
