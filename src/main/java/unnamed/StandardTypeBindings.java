/*
 * Builds one shared set of value adapters and type bindings for standard JDK types, such as Class,
 * BitSet, the primitive wrappers, atomics, strings, URL, URI, InetAddress, UUID, Currency,
 * Calendar and Locale, and for the JsonNode tree. Everything is created in the static initializer
 * when the class loads and is exposed as final static fields. Callers read these constants;
 * nothing here changes afterwards.
 */
package unnamed;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Declared abstract and holding only static members, so it serves as a holder of constants rather
 * than something to instantiate.
 */
public abstract class StandardTypeBindings {

    public static final TypeBinding CLASS;
    public static final TypeBinding BIT_SET;
    public static final BooleanTextAdapter BOOLEAN;
    public static final BoxedTypeBinding BOOLEAN_FACTORY;
    public static final BoxedTypeBinding BYTE_FACTORY;
    public static final BoxedTypeBinding SHORT_FACTORY;
    public static final BoxedTypeBinding INTEGER_FACTORY;
    public static final TypeBinding ATOMIC_INTEGER;
    public static final TypeBinding ATOMIC_BOOLEAN;
    public static final TypeBinding ATOMIC_INTEGER_ARRAY;
    public static final NumberValueAdapter NUMBER;
    public static final BoxedTypeBinding CHARACTER_FACTORY;
    public static final StringTextAdapter STRING_ADAPTER;
    public static final BigDecimalValueAdapter BIG_DECIMAL;
    public static final BigIntegerValueAdapter BIG_INTEGER;
    public static final TypeBinding STRING;
    public static final TypeBinding STRING_BUILDER;
    public static final TypeBinding STRING_BUFFER;
    public static final TypeBinding URL;
    public static final TypeBinding URI;
    public static final TypeBinding INET_ADDRESS;
    public static final TypeBinding UUID;
    public static final TypeBinding CURRENCY;
    public static final SubtypeBinding CALENDAR;
    public static final TypeBinding LOCALE;
    public static final JsonTreeAdapter JSON_ELEMENT;
    public static final TypeBinding JSON_ELEMENT_FACTORY;
    public static final NumberReadPolicy DEFAULT_POLICY;

    static {
        // Some adapters, as here, are wrapped with nullTolerant() before binding, while others
        // such as those for String, URL, URI, UUID and Locale are bound bare; keep each choice
        // when adding or moving entries.
        CLASS = new TypeBinding(Class.class, new ClassValueAdapter().nullTolerant(), 0);

        BIT_SET = new TypeBinding(BitSet.class, new BitSetValueAdapter().nullTolerant(), 0);

        // booleanAdapter is bound for boolean and Boolean through BOOLEAN_FACTORY, while BOOLEAN
        // is a separate BooleanTextAdapter instance.
        BooleanValueAdapter booleanAdapter = new BooleanValueAdapter();
        BOOLEAN = new BooleanTextAdapter();
        // BoxedTypeBinding pairs the primitive class with its wrapper so both resolve to the same
        // adapter instance; the byte, short, int and char entries follow the same pattern.
        BOOLEAN_FACTORY = new BoxedTypeBinding(boolean.class, Boolean.class, booleanAdapter);

        ByteValueAdapter byteAdapter = new ByteValueAdapter();
        BYTE_FACTORY = new BoxedTypeBinding(byte.class, Byte.class, byteAdapter);

        ShortValueAdapter shortAdapter = new ShortValueAdapter();
        SHORT_FACTORY = new BoxedTypeBinding(short.class, Short.class, shortAdapter);

        IntegerValueAdapter integerAdapter = new IntegerValueAdapter();
        INTEGER_FACTORY = new BoxedTypeBinding(int.class, Integer.class, integerAdapter);

        ATOMIC_INTEGER = new TypeBinding(AtomicInteger.class, new AtomicIntegerValueAdapter().nullTolerant(), 0);
        ATOMIC_BOOLEAN = new TypeBinding(AtomicBoolean.class, new AtomicBooleanValueAdapter().nullTolerant(), 0);
        ATOMIC_INTEGER_ARRAY = new TypeBinding(AtomicIntegerArray.class, new AtomicIntegerArrayValueAdapter().nullTolerant(), 0);
        NUMBER = new NumberValueAdapter();

        new DecimalValueAdapter();
        new WideDecimalValueAdapter();

        CharacterValueAdapter characterAdapter = new CharacterValueAdapter();
        CHARACTER_FACTORY = new BoxedTypeBinding(char.class, Character.class, characterAdapter);

        // stringAdapter backs the STRING binding, while STRING_ADAPTER is a distinct
        // StringTextAdapter.
        StringValueAdapter stringAdapter = new StringValueAdapter();
        STRING_ADAPTER = new StringTextAdapter();
        BIG_DECIMAL = new BigDecimalValueAdapter();
        BIG_INTEGER = new BigIntegerValueAdapter();
        STRING = new TypeBinding(String.class, stringAdapter, 0);
        STRING_BUILDER = new TypeBinding(StringBuilder.class, new StringBuilderValueAdapter(), 0);
        STRING_BUFFER = new TypeBinding(StringBuffer.class, new StringBufferValueAdapter(), 0);
        URL = new TypeBinding(URL.class, new UrlValueAdapter(), 0);
        URI = new TypeBinding(URI.class, new UriValueAdapter(), 0);
        // INET_ADDRESS, CALENDAR and JSON_ELEMENT_FACTORY pass 1 as the final argument where the
        // other bindings pass 0.
        INET_ADDRESS = new TypeBinding(InetAddress.class, new InetAddressValueAdapter(), 1);
        UUID = new TypeBinding(UUID.class, new UuidValueAdapter(), 0);
        CURRENCY = new TypeBinding(Currency.class, new CurrencyValueAdapter().nullTolerant(), 0);
        // CALENDAR is built from the adapter and the flag alone, with no class argument, unlike
        // the TypeBinding entries.
        CALENDAR = new SubtypeBinding(new CalendarValueAdapter(), 1);
        LOCALE = new TypeBinding(Locale.class, new LocaleValueAdapter(), 0);
        // JSON_ELEMENT must be assigned before the next line, which binds JsonNode to that same
        // shared instance.
        JSON_ELEMENT = JsonTreeAdapter.INSTANCE;
        JSON_ELEMENT_FACTORY = new TypeBinding(JsonNode.class, JSON_ELEMENT, 1);
        // DEFAULT_POLICY simply exposes NumberReadPolicies.DEFAULT.
        DEFAULT_POLICY = NumberReadPolicies.DEFAULT;
    }

}
