/*
 * Thin Java wrappers over Kotlin's CollectionsKt. listOf builds a one-element list, and contains
 * checks membership in any Iterable.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Kotlin's list helpers.
 */
public final class ListUtils {
    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static boolean contains(Iterable iterable, Object element) {
        return CollectionsKt.contains(iterable, element);
    }
}
