package app.deeplink2;

import app.bootstrap.BootstrapRepository;
import app.deeplink.DeepLinkParser;
import app.environment.Environment;
import app.format.TimeSource;

/**
 * Provider that takes its parser from the given factory.
 */
public abstract class ModelFactory implements dagger.internal.Factory {

    public static DeepLinkParser create(DeepLinkParserFactory factory, Environment environment, BootstrapRepository bootstrapRepo, TimeSource timeSource) {
        // The factory result passes through dagger.internal.Preconditions.e before the cast; this wrapping is the same as
        // in ResourceModelFactory.
        return (DeepLinkParser) dagger.internal.Preconditions.checkNotNullFromProvides(factory.createDeepLinkParser(environment, bootstrapRepo, timeSource));
    }
}
