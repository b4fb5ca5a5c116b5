package unnamed;

import java.security.GeneralSecurityException;

/**
 * A key primitive factory specifies how to construct a primitive from a key
 */
public interface KeyPrimitiveFactory {
  /** Create a primitive from the given key. */
  Object getPrimitive(CryptoKey key) throws GeneralSecurityException;
}
