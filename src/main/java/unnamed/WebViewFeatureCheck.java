/*
 * Decides whether one of three WebView features is supported, chosen by kind. Each case combines
 * the base WebViewFeature check with extra runtime tests.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.webkit.WebViewCompat;

public final class WebViewFeatureCheck extends WebViewFeature {
    public final int kind;

    public WebViewFeatureCheck(int kind, String featureName, String internalName) {
        super(2, featureName, internalName);
        this.kind = kind;
    }

    @Override
    public final boolean isSupported() {
        PackageInfo packageInfo;
        switch (this.kind) {
            case 0:
                if (!super.isSupported() || (packageInfo = WebViewCompat.getCurrentLoadedWebViewPackage()) == null) {
                    return false;
                }
                // API 28 and later read the long version code, and older versions use the int
                // versionCode. A missing WebView package has already returned false above.
                long longVersionCode = Build.VERSION.SDK_INT >= 28 ? WebViewVersionHelper.getLongVersionCode(packageInfo) : packageInfo.versionCode;
                return longVersionCode >= 636700000L;
            case 1:
                if (!super.isSupported()) {
                    return false;
                }
                if (FeatureFlags.isEnabled("MULTI_PROCESS")) {
                    return WebViewCompat.isMultiProcessEnabled();
                }
                return false;
            default:
                // The flag is tested first, so the base check runs only when MULTI_PROFILE is
                // enabled.
                return FeatureFlags.isEnabled("MULTI_PROFILE") && super.isSupported();
        }
    }
}
