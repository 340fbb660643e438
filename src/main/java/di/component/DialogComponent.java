package di.component;

import events.buffer.EventBuffer;

import functions.Component;

public interface DialogComponent extends Component, ScopeProvider {
    /**
     * Shared factory reached through the interface so callers need no concrete class.
     */
    public static final DialogComponentFactory factory = DialogComponentFactory.INSTANCE;
    public static final class DialogComponentFactory {
        static final DialogComponentFactory INSTANCE = new DialogComponentFactory();

        private DialogComponentFactory() {
        }

        /**
         * Each call builds a new EventBuffer, so dialogs never share one instance.
         */
        public final DialogComponent create() {
            return new EventBuffer();
        }
    }
}
