package di.component;

import events.buffer.EventRelay;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

public interface ScreenComponent extends Consumer, ScopeProvider {
    /**
     * Shared factory reached through the interface so callers need no concrete class.
     */
    public static final ScreenComponentFactory factory = ScreenComponentFactory.INSTANCE;

    /**
     * A new relay ([factory]); T names what the caller pushes into it.
     */
    static <T> ScreenComponent create() {
        return factory.create();
    }

    /**
     * The values pushed into this relay from now on ([provide]).
     */
    default Observable observe() {
        return provide();
    }
    public static final class ScreenComponentFactory {
        static final ScreenComponentFactory INSTANCE = new ScreenComponentFactory();

        private ScreenComponentFactory() {
        }

        /**
         * Each call builds a new EventRelay, so screens never share one instance.
         */
        public final ScreenComponent create() {
            return new EventRelay();
        }
    }
}
