package app.deeplink2;

import android.content.res.Resources;

import app.deeplink.DeepLinkParser;

public abstract class ResourceModelFactory implements wg.e_2 {

    /**
     * Provider for the fallback parser, built from Resources alone.
     */
    public static DeepLinkParser create(FallbackDeepLinkParserFactory factory, Resources resources) {
        return (DeepLinkParser) wg.i_2.e(factory.createFallbackDeepLinkParser(resources));
    }
}
