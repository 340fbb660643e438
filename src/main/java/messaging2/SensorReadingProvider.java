package messaging2;

import kotlinx.coroutines.flow.Flow;
import Uh.i_2;

import app.service.loader.FlowSupplier;

final class SensorReadingProvider implements FlowSupplier {
    public SensorReadingProvider() {
    }

    @Override
    public Flow invoke() {
        return i_2.x();
    }
}
