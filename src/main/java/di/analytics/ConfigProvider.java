package di.analytics;

import rx.Observable;

public interface ConfigProvider {
    /**
     * Observable of the tracking configuration built in RepositoryProviderFactory.
     */
    Observable provide();
}
