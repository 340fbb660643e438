/*
 * Registers the primitive configuration, the AEAD primitives and the MAC wrapper when the class is
 * first loaded, and exposes one default key template under three names.
 */
package app.crypto.keyset;

import keyproto.KeyTemplate;

import java.security.GeneralSecurityException;

public abstract class CryptoSetup {
    public static final String defaultName = new PrimitiveConfig().getDefaultName();
    public static final KeyTemplate rawTemplate = KeyTemplate.getDefaultInstance();
    public static final KeyTemplate rawTemplateAlias = rawTemplate;
    public static final KeyTemplate tinkTemplateAlias = rawTemplateAlias;

    static {
        // A checked registration failure is rethrown as ExceptionInInitializerError, so loading
        // the class itself fails.
        try {
            initialize();
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void initialize() throws GeneralSecurityException {
        registerAll();
    }

    public static void registerAll() throws GeneralSecurityException {
        PrimitiveConfig.registerPrimitives(true);
        AeadRegistrar.registerPrimitives(true);
        MacWrapperRegistrar.register();
    }
}
