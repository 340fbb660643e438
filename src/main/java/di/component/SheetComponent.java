/*
 * Pairs a suspending FlowCollector with a Flow source; every call to get() returns a fresh
 * SuspendingEventBuffer from the one shared factory.
 */
package di.component;

import kotlinx.coroutines.flow.FlowCollector;

import events.buffer.SuspendingEventBuffer;

public interface SheetComponent extends FlowCollector<Object>, SheetScopeProvider {
    /** A new sheet event buffer (SheetComponentFactory.create). */
    static SheetComponent get() {
        return factory.create();
    }

    public static final SheetComponentFactory factory = SheetComponentFactory.INSTANCE;
    public static final class SheetComponentFactory {
        static final SheetComponentFactory INSTANCE = new SheetComponentFactory();

        /**
         * Private, so INSTANCE is the only factory there is.
         */
        private SheetComponentFactory() {
        }

        public final SheetComponent create() {
            return new SuspendingEventBuffer();
        }
    }
}
