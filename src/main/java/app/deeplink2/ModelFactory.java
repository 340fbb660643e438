package app.deeplink2;

import app.bootstrap.BootstrapRepository;
import app.deeplink.DeepLinkParser;
import app.environment.Environment;
import app.format.TimeSource;

/**
 * Provider that takes its parser from the given factory.
 */
public abstract class ModelFactory implements wg.e_2 {

    public static DeepLinkParser create(DeepLinkParserFactory factory, Environment environment, BootstrapRepository bootstrapRepo, TimeSource timeSource) {
        // The factory result passes through wg.i_2.e before the cast; this wrapping is the same as
        // in ResourceModelFactory.
        return (DeepLinkParser) wg.i_2.e(factory.createDeepLinkParser(environment, bootstrapRepo, timeSource));
    }
}
