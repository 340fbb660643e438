package messaging2;

import Uh.g_2;
import Uh.i_2;

import app.service.loader.FlowSupplier;

final class SensorReadingProvider implements FlowSupplier {
    public SensorReadingProvider() {
    }

    @Override
    public g_2 invoke() {
        return i_2.x();
    }
}
