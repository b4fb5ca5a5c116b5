/*
 * Holds a platform LocaleList behind PlatformLocaleList, and EMPTY wraps the platform's empty list
 * as one shared instance for callers that need no locales.
 */
package unnamed;

import android.os.LocaleList;

/**
 * A locale list (androidx LocaleListCompat's role) over the platform list.
 */
public final class LocaleListWrapper {
    public static final LocaleListWrapper EMPTY = new LocaleListWrapper(new PlatformLocaleList(LocaleList.getEmptyLocaleList()));
    public final PlatformLocaleList impl;

    public LocaleListWrapper(PlatformLocaleList impl) {
        this.impl = impl;
    }
}
