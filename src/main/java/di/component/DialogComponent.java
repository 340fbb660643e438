/*
 * Single access point that creates a new EventBuffer on each create() call, typed as a
 * DialogComponent that both consumes values and provides an Observable.
 */
package di.component;

import events.buffer.EventBuffer;

import io.reactivex.rxjava3.functions.Consumer;

public interface DialogComponent extends Consumer, ScopeProvider {
    public static final DialogComponentFactory factory = DialogComponentFactory.INSTANCE;
    public static final class DialogComponentFactory {
        static final DialogComponentFactory INSTANCE = new DialogComponentFactory();

        private DialogComponentFactory() {
        }

        public final DialogComponent create() {
            return new EventBuffer();
        }
    }
}
