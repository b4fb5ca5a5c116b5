/*
 * Wraps one platform LocaleList in a final field, which LocaleListWrapper holds as impl.
 */
package unnamed;

import android.os.LocaleList;

/**
 * A platform LocaleList held by LocaleListWrapper.
 */
public final class PlatformLocaleList {
    public final LocaleList locales;

    public PlatformLocaleList(LocaleList locales) {
        this.locales = locales;
    }
}
