/*
 * Immutable holder for a curve, an ECPoint public key, a jq digest and a boxed cofactor, three of
 * which are exposed through the pn2 overrides P, r and t; the public point is read only through
 * its field.
 */
package unnamed;

import java.security.spec.ECPoint;

public final class EcPublicKeyParams extends pn2 {
    public final Integer cofactor;
    public final ECPoint publicKey;
    public final jq digest;
    public final ai0 curve;

    public EcPublicKeyParams(
            final ai0 curve,
            final ECPoint publicKey,
            final jq digest,
            final Integer cofactor
    ) {
        this.curve = curve;
        this.publicKey = publicKey;
        this.digest = digest;
        this.cofactor = cofactor;
    }

    @Override
    public final jq P() {
        return digest;
    }

    @Override
    public final Integer r() {
        return cofactor;
    }

    @Override
    public final r02 t() {
        return curve;
    }
}
