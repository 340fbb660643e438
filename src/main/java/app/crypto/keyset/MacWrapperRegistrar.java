/*
 * Wraps a set of MAC keys as a single MessageAuthCode and registers that wrapper with Registry.
 * Computing uses the primary key and prepends its identifier. Verifying first tries keys whose
 * identifier matches the tag's first five bytes, then tries raw keys against the whole tag.
 */
package app.crypto.keyset;

import keyproto.PrefixType;

import primitive.MessageAuthCode;
import primitive.PrimitiveSet;
import primitive.PrimitiveWrapper;
import primitive.Registry;

import util.ByteArrays;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

class MacWrapperRegistrar implements PrimitiveWrapper {
    private static final Logger logger = Logger.getLogger(MacWrapperRegistrar.class.getName());

    private static class MacPrimitive implements MessageAuthCode {
        // Legacy keys authenticate the data with one trailing zero byte.
        private final byte[] legacyPrefix = new byte[]{0};
        private final PrimitiveSet primitiveSet;

        private MacPrimitive(PrimitiveSet primitiveSet) {
            this.primitiveSet = primitiveSet;
        }

        @Override
        public void verifyMac(byte[] tag, byte[] data) throws GeneralSecurityException {
            // A tag of five bytes or fewer is rejected before any key is tried, raw keys included.
            if (tag.length <= 5) {
                throw new GeneralSecurityException("tag too short");
            }
            // The first five bytes of the tag identify the key that produced it.
            byte[] prefix = Arrays.copyOf(tag, 5);
            // For a 21-byte tag, bytes 0 to 4 select the keys and the remaining 16 bytes are
            // checked as the MAC.
            byte[] tagWithoutPrefix = Arrays.copyOfRange(tag, 5, tag.length);
            List<PrimitiveSet.Entry> entries = this.primitiveSet.getPrimitivesByPrefix(prefix);
            for (PrimitiveSet.Entry entry : entries) {
                try {
                    if (entry.getPrefixType().equals(PrefixType.LEGACY)) {
                        ((MessageAuthCode) entry.getPrimitive()).verifyMac(tagWithoutPrefix, ByteArrays.concat(data, this.legacyPrefix));
                    } else {
                        ((MessageAuthCode) entry.getPrimitive()).verifyMac(tagWithoutPrefix, data);
                    }
                    // The first key that accepts the tag ends verification; a failing key is only
                    // logged, so the next matching key still gets its turn.
                    return;
                } catch (GeneralSecurityException e) {
                    MacWrapperRegistrar.logger.info("tag prefix matches a key, but cannot verify: " + e);
                }
            }
            // Raw keys carry no identifier, so they are checked against the full tag, including
            // the five bytes used as a prefix above.
            List<PrimitiveSet.Entry> rawEntries = this.primitiveSet.getRawPrimitives();
            for (PrimitiveSet.Entry rawEntry : rawEntries) {
                try {
                    ((MessageAuthCode) rawEntry.getPrimitive()).verifyMac(tag, data);
                    return;
                } catch (GeneralSecurityException unused) {
                }
            }
            // Reached only when no prefixed or raw key accepted the tag.
            throw new GeneralSecurityException("invalid MAC");
        }

        @Override
        public byte[] computeMac(byte[] data) throws GeneralSecurityException {
            // The output is the primary identifier followed by the MAC; for a legacy primary the
            // MAC covers the data plus the trailing zero byte, which matches what verifyMac
            // checks.
            if (this.primitiveSet.getPrimary().getPrefixType().equals(PrefixType.LEGACY)) {
                return ByteArrays.concat(this.primitiveSet.getPrimary().getIdentifier(), ((MessageAuthCode) this.primitiveSet.getPrimary().getPrimitive()).computeMac(ByteArrays.concat(data, this.legacyPrefix)));
            }
            return ByteArrays.concat(this.primitiveSet.getPrimary().getIdentifier(), ((MessageAuthCode) this.primitiveSet.getPrimary().getPrimitive()).computeMac(data));
        }
    }

    @Override
    public Class getPrimitiveClass() {
        return MessageAuthCode.class;
    }

    @Override
    public Class getWrapperClass() {
        return MessageAuthCode.class;
    }

    @Override
    public MessageAuthCode wrap(PrimitiveSet primitiveSet) {
        return new MacPrimitive(primitiveSet);
    }

    /**
     * Adds a new wrapper instance to Registry; CryptoSetup calls this after registering the
     * primitive configuration and the AEAD primitives.
     */
    public static void register() {
        Registry.registerWrapper(new MacWrapperRegistrar());
    }
}
