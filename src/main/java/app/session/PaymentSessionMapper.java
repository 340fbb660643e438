/*
 * Static provider that asks the ClickEvent for a DeepLinkParser for the given Environment;
 * checkNotNullFromProvides throws NullPointerException if createParser returns null, and a null
 * ClickEvent fails on the call itself.
 */
package app.session;

import app.deeplink.DeepLinkParser;
import app.environment.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PaymentSessionMapper implements Factory {
    public static DeepLinkParser mapSession(ClickEvent sessionFromClickEvent, Environment environment) {
        return Preconditions.checkNotNullFromProvides(sessionFromClickEvent.createParser(environment));
    }
}
