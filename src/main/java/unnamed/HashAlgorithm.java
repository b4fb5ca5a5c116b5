/*
 * Wraps a hash algorithm name; toString returns that name, and three shared instances cover
 * SHA256, SHA384 and SHA512.
 */
package unnamed;

public final class HashAlgorithm {
    public final String algorithm;
    public static final HashAlgorithm SHA256 = new HashAlgorithm("SHA256");
    public static final HashAlgorithm SHA384 = new HashAlgorithm("SHA384");
    public static final HashAlgorithm SHA512 = new HashAlgorithm("SHA512");

    public HashAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public final String toString() {
        return this.algorithm;
    }
}
