/*
 * Supplies array adapters to Gson: for an array type it looks up the element adapter through the
 * same Gson instance and wraps it, with the element's raw class, in an ArrayTypeAdapter.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public class ArrayTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        Type type = typeToken.type;
        boolean isGenericArray = type instanceof GenericArrayType;
        // Anything that is neither a generic array type nor an array class gets null.
        if (!isGenericArray && (!(type instanceof Class) || !((Class) type).isArray())) {
            return null;
        }
        Type genericComponentType = isGenericArray ? ((GenericArrayType) type).getGenericComponentType() : ((Class) type).getComponentType();
        return new ArrayTypeAdapter(gson, gson.getAdapter(new TypeToken(genericComponentType)), CursorUtil.getRawType(genericComponentType));
    }
}
