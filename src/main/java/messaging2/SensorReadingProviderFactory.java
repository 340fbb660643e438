package messaging2;

import app.service.loader.FlowSupplier;
import app.service.loader.SupplierFactory;

public final class SensorReadingProviderFactory implements SupplierFactory {

    @Override
    public FlowSupplier create() {
        return new SensorReadingProvider();
    }
}
