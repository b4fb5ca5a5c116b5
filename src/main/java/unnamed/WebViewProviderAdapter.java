/*
 * Adapts a WebViewProviderFactoryBoundaryInterface to WebViewFactory. Feature lists pass straight
 * through. startUpWebView wraps the compat config and callback in InvocationAdapter objects before
 * handing them over. Each getter that returns a provider object passes the raw result to
 * ResultCallback2.wrap with the boundary interface class it should expose, then casts the result
 * to that interface.
 */
package unnamed;

import android.webkit.WebView;

import androidx.webkit.WebViewStartUpConfig;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class WebViewProviderAdapter implements WebViewFactory {

    public final WebViewProviderFactoryBoundaryInterface boundaryInterface;

    public WebViewProviderAdapter(WebViewProviderFactoryBoundaryInterface boundaryInterface) {
        this.boundaryInterface = boundaryInterface;
    }

    @Override
    public final String[] getSupportedFeatures() {
        return boundaryInterface.getSupportedFeatures();
    }

    @Override
    public final void startUpWebView(WebViewStartUpConfig webViewStartUpConfig, StartUpCallback callback) {
        // Both arguments are wrapped before the call, so the boundary side receives
        // InvocationAdapter objects rather than the compat config and callback.
        this.boundaryInterface.startUpWebView(
                new InvocationAdapter(new StartUpConfigAdapter(webViewStartUpConfig)),
                new InvocationAdapter(new StartUpCallbackAdapter(callback))
        );
    }

    @Override
    public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // Each call creates and wraps a new provider for the given WebView; the cast holds as long
        // as wrap returns an object of the requested interface.
        return (WebViewProviderBoundaryInterface) ResultCallback2.wrap(WebViewProviderBoundaryInterface.class, this.boundaryInterface.createWebView(webView));
    }

    @Override
    public final ProfileStoreBoundaryInterface getProfileStore() {
        return (ProfileStoreBoundaryInterface) ResultCallback2.wrap(ProfileStoreBoundaryInterface.class, this.boundaryInterface.getProfileStore());
    }

    @Override
    public final StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) ResultCallback2.wrap(StaticsBoundaryInterface.class, this.boundaryInterface.getStatics());
    }

    @Override
    public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        // Follows the same wrap-then-cast pattern as the other getters, here for the converter
        // between webkit and compat objects.
        return (WebkitToCompatConverterBoundaryInterface) ResultCallback2.wrap(WebkitToCompatConverterBoundaryInterface.class, this.boundaryInterface.getWebkitToCompatConverter());
    }
}
