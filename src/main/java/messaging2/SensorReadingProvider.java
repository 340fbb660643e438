package messaging2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.service.loader.FlowSupplier;

final class SensorReadingProvider implements FlowSupplier {
    public SensorReadingProvider() {
    }

    @Override
    public Flow invoke() {
        return FlowKt.emptyFlow();
    }
}
