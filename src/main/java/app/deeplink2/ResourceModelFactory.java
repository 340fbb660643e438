/*
 * Builds a DeepLinkParser from the fallback factory and Resources. Dagger's
 * checkNotNullFromProvides rejects a null result before the cast.
 */
package app.deeplink2;

import android.content.res.Resources;

import app.deeplink.DeepLinkParser;

public abstract class ResourceModelFactory implements dagger.internal.Factory {

    public static DeepLinkParser create(FallbackDeepLinkParserFactory factory, Resources resources) {
        return (DeepLinkParser) dagger.internal.Preconditions.checkNotNullFromProvides(factory.createFallbackDeepLinkParser(resources));
    }
}
