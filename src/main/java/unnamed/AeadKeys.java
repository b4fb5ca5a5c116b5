/*
 * Builds, once at class load, a registry tying AeadPrimitive to key class g6, runs
 * AeadSupport.initialize, then records the Tink AES-EAX key type URL as a symmetric entry and a
 * template factory.
 */
package unnamed;

public abstract class AeadKeys {
    public static final n52 aeadRegistry;
    public static final qd1 eaxKeyTemplate;
    public static final f7 keyTemplateFactory;

    static {
        Class<AeadPrimitive> primitiveClass = AeadPrimitive.class;
        Class<g6> keyClass = g6.class;
        tg0 factory = new tg0(17);
        aeadRegistry = new n52(primitiveClass, keyClass, factory);
        AeadSupport.initialize();
        eaxKeyTemplate = new qd1("type.googleapis.com/google.crypto.tink.AesEaxKey", g6.class, db1.SYMMETRIC);
        keyTemplateFactory = new f7();
    }
}
