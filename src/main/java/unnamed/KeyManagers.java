/*
 * Builds shared key objects once, when the class loads: a registry, two n52 managers over
 * different key classes, and a template for the AES-CMAC key type URL.
 */
package unnamed;

public abstract class KeyManagers
{
    public static final KeyRegistry registry;
    public static final n52 aesCtrKeyManager;
    public static final n52 aesCmacKeyManager;
    public static final qd1 aesCmacKeyTemplate;
    
    static {
        registry = new KeyRegistry();
        aesCtrKeyManager = new n52(KeyImpl.class, nu.class, new tg0(6));
        aesCmacKeyManager = new n52(KeyImpl.class, AesCmacKeyProto.class, new tg0(7));
        // Static initializers run in order, so this call happens after both managers exist and
        // before the template is built.
        n6.B();
        aesCmacKeyTemplate = new qd1("type.googleapis.com/google.crypto.tink.AesCmacKey", AesCmacKeyProto.class, db1.SYMMETRIC);
    }
}
