/*
 * Keeps three static values that every delegate shares: whether the sync was checked, the set of
 * live delegates and the stored locales.
 */
package unnamed;

import androidx.collection.ArraySet;

import java.lang.ref.WeakReference;

/**
 * AppCompat's delegate registry for the per-app locale sync (BackgroundInitTask case 1): whether
 * the sync was checked, the live delegates and the locales the app stored. AppCompat 1.3.1 has no
 * such registry, so no delegate is registered here.
 */
public abstract class CompatDelegateBase {
    public static boolean localeSyncChecked;
    /**
     * Weak references let a listed delegate still be garbage collected, and the set holds each
     * reference object at most once.
     */
    public static final ArraySet<WeakReference<CompatDelegateBase>> activeDelegates = new ArraySet<>();
    public static LocaleListWrapper storedAppLocales;
}
