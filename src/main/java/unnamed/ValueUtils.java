/*
 * Lets a slot hold either an object or a Reference to it, and reads both the same way.
 */
package unnamed;

import java.lang.ref.Reference;

/**
 * unwrap gives the object a weakly held value refers to (null once collected), or the value itself.
 */
public final class ValueUtils {
    public static Object unwrap(Object value) {
        return value instanceof Reference ? ((Reference) value).get() : value;
    }
}
