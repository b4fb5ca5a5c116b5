/*
 * Concrete key type that passes its string, class and KeyKind unchanged to BaseProviderKey.
 */
package unnamed;

public final class ProviderKey
    extends BaseProviderKey {

    public ProviderKey(String str, Class cls, KeyKind keyKind) {
        super(str, cls, keyKind);
    }
}
