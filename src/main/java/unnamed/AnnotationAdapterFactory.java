/*
 * Builds type adapters for classes whose raw type carries AdapterAnnotation. create reads the
 * annotation and hands off to createFromAnnotation. That method builds an instance of the
 * annotation's value class through the constructorConstructor, then turns it into an adapter by
 * kind: an adapter is used directly, a factory is asked to create one, and a serializer or
 * deserializer is wrapped in a TreeTypeAdapter. Factories can be cached per raw type so that later
 * calls reuse the first factory stored.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class AnnotationAdapterFactory implements TypeAdapterFactory {
    /**
     * Keyed by raw class and holding the first factory stored for it; putIfAbsent keeps that first
     * entry even under concurrent calls.
     */
    public final ConcurrentHashMap adapterCache = new ConcurrentHashMap();
    public final ConstructorConstructor constructorConstructor;
    /**
     * createFromAnnotation passes this marker to TreeTypeAdapter when cache is true and the one
     * below when it is false.
     */
    public static final FactoryMarker nullSafeFactory = new FactoryMarker(0);
    public static final FactoryMarker nullableFactory = new FactoryMarker(0);

    public AnnotationAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        Class rawType = typeToken.rawType;
        AdapterAnnotation adapterAnnotation = (AdapterAnnotation) rawType.getAnnotation(AdapterAnnotation.class);
        // Types without the annotation are not handled here and get null.
        if (adapterAnnotation == null) {
            return null;
        }
        return createFromAnnotation(this.constructorConstructor, gson, typeToken, adapterAnnotation, true);
    }

    public final TypeAdapter createFromAnnotation(ConstructorConstructor constructorConstructor, Gson gson, TypeToken typeToken, AdapterAnnotation adapterAnnotation, boolean cache) {
        TypeAdapter typeAdapter;
        // A new instance of the annotation's value class is built on every call.
        Object instance = constructorConstructor.get(new TypeToken(adapterAnnotation.value()), true).construct();
        boolean nullSafe = adapterAnnotation.nullSafe();
        if (instance instanceof TypeAdapter) {
            typeAdapter = (TypeAdapter) instance;
        } else if (instance instanceof TypeAdapterFactory) {
            TypeAdapterFactory typeAdapterFactory = (TypeAdapterFactory) instance;
            if (cache) {
                Class rawType = typeToken.rawType;
                // putIfAbsent returns any factory already stored for this raw type, and that one
                // is used instead of the new instance.
                TypeAdapterFactory existingFactory = (TypeAdapterFactory) this.adapterCache.putIfAbsent(rawType, typeAdapterFactory);
                if (existingFactory != null) {
                    typeAdapterFactory = existingFactory;
                }
            }
            typeAdapter = typeAdapterFactory.create(gson, typeToken);
        } else {
            boolean isSerializerOrDeserializer = instance instanceof SerializerOrDeserializer;
            // An instance of any other kind is rejected with IllegalArgumentException, naming its
            // class and the target type.
            if (!isSerializerOrDeserializer) {
                StringBuilder sb = new StringBuilder("Invalid attempt to bind an instance of ");
                sb.append(instance.getClass().getName());
                sb.append(" as a @JsonAdapter for ");
                sb.append(CursorUtil.typeToString(typeToken.type));
                sb.append(". @JsonAdapter value must be a TypeAdapter, TypeAdapterFactory, JsonSerializer or JsonDeserializer.");
                throw new IllegalArgumentException(sb.toString());
            }
            SerializerOrDeserializer jsonSerializer = isSerializerOrDeserializer ? (SerializerOrDeserializer) instance : null;
            FactoryMarker factoryMarker = cache ? nullSafeFactory : nullableFactory;
            typeAdapter = new TreeTypeAdapter(jsonSerializer, gson, typeToken, factoryMarker, nullSafe);
            // TreeTypeAdapter already receives the nullSafe flag, so the nullSafe() wrapping below
            // is skipped for it.
            nullSafe = false;
        }
        // A factory may return null; that null is returned as is, without a nullSafe wrapper.
        if (typeAdapter != null && nullSafe) {
            return typeAdapter.nullSafe();
        }
        return typeAdapter;
    }
}
