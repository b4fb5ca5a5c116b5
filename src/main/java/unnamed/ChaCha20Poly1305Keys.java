/*
 * Sets up the ChaCha20-Poly1305 key conversion objects for the Tink key type URL and translates
 * between the key's Variant and the OutputPrefixType enum. The static block resolves the type URL
 * once and shares it between the serializer and the type parser.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class ChaCha20Poly1305Keys {
   public static final KeyManagerImpl factory;
   public static final KeySerializerImpl keySerializer;
   public static final KeyParserImpl keyParser;
   public static final KeyTypeParserImpl keyTypeParser;

   static {
      TypeUrlBytes typeUrl = Registry.keyTypeFor("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
      factory = new KeyManagerImpl(ChaCha20Poly1305Key.class, new IndexedFunction(14));
      keySerializer = new KeySerializerImpl(typeUrl, new IndexedFunction(15));
      keyParser = new KeyParserImpl(ChaCha20Poly1305KeyFormat.class, new IndexedFunction(16));
      keyTypeParser = new KeyTypeParserImpl(typeUrl, new IndexedFunction(17));
   }

   /**
    * Returns null, after logging a warning, for any variant other than TINK, CRUNCHY or RAW.
    */
   public static OutputPrefixType toOutputPrefixType(Variant variant) {
      if (Variant.TINK == variant) {
         return OutputPrefixType.TINK;
      } else if (Variant.CRUNCHY == variant) {
         return OutputPrefixType.CRUNCHY;
      } else if (Variant.RAW == variant) {
         return OutputPrefixType.RAW;
      } else {
         Logger3.warn(variant, "Unable to serialize variant: ");
         return null;
      }
   }

   /**
    * Maps by ordinal: 1 gives TINK, 3 gives RAW, and both 2 and 4 give CRUNCHY, so the two
    * conversions are not inverses for ordinal 2. Any other ordinal throws
    * GeneralSecurityException.
    */
   public static Variant toVariant(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
      switch(outputPrefixType.ordinal()) {
         case 1:
            return Variant.TINK;
         case 2:
         case 4:
            return Variant.CRUNCHY;
         case 3:
            return Variant.RAW;
         default:
            throw new GeneralSecurityException(
                    "Unable to parse OutputPrefixType: " + outputPrefixType.getName());
      }
   }
}
