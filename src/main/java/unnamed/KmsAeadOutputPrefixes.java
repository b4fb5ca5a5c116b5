/*
 * Holds the KMS AEAD key's manager, serialization, parser and serializer, built once at class load
 * for the key's type URL, and converts between PlayCoreLogger variants and OutputPrefixType
 * values.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class KmsAeadOutputPrefixes {
    public static final KeyManager kmsAeadKeyManager;
    public static final KeySerialization kmsAeadKeySerialization;
    public static final ProtoParser kmsAeadProtoParser;
    public static final ProtoSerializer kmsAeadProtoSerializer;

    static {
        KeyTypeIdentifier identifierOf = KeyTypes.identifierOf("type.googleapis.com/google.crypto.tink.KmsAeadKey");
        kmsAeadKeyManager = new KeyManager(KmsAeadKey.class, new Logger3(26));
        kmsAeadKeySerialization = new KeySerialization(identifierOf, new Logger3(27));
        kmsAeadProtoParser = new ProtoParser(KmsAeadKeyFormat.class, new Logger3(28));
        kmsAeadProtoSerializer = new ProtoSerializer(identifierOf, new Logger3(29));
    }

    /**
     * TINK_THREE maps to TINK and NO_PREFIX_THREE to RAW; any other variant is logged and gives
     * null, so callers must handle null.
     */
    public static OutputPrefixType toOutputPrefixType(PlayCoreLogger variant) {
        if (PlayCoreLogger.TINK_THREE == variant) {
            return OutputPrefixType.TINK;
        }
        if (PlayCoreLogger.NO_PREFIX_THREE == variant) {
            return OutputPrefixType.RAW;
        }
        Logger3.log(variant, "Unable to serialize variant: ");
        return null;
    }

    public static PlayCoreLogger fromOutputPrefixType(OutputPrefixType prefixType) throws GeneralSecurityException {
        // Only ordinals 1 and 3 are accepted; every other value throws GeneralSecurityException
        // naming the prefix type.
        int ordinal = prefixType.ordinal();
        if (ordinal == 1) {
            return PlayCoreLogger.TINK_THREE;
        }
        if (ordinal != 3) {
            throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getName());
        }
        return PlayCoreLogger.NO_PREFIX_THREE;
    }
}
