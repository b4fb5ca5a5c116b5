/*
 * Wraps another Cronet UrlRequest.Callback. Each of the six callback methods is forwarded
 * unchanged, with the same arguments, to the wrapped callback. The wrapper therefore behaves
 * exactly like the callback it holds, while being a distinct object.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

public final class CallbackDelegate extends UrlRequest.Callback {
    /**
     * Receives every forwarded event. If it is null, each forwarding call throws
     * NullPointerException.
     */
    public final UrlRequest.Callback delegate;

    public CallbackDelegate(UrlRequest.Callback callback) {
        this.delegate = callback;
    }

    @Override
    public final void onCanceled(UrlRequest request, UrlResponseInfo info) {
        this.delegate.onCanceled(request, info);
    }

    @Override
    public final void onFailed(UrlRequest request, UrlResponseInfo info, CronetException error) {
        this.delegate.onFailed(request, info, error);
    }

    @Override
    public final void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer buffer) throws IOException {
        // An IOException thrown by the wrapped onReadCompleted propagates unchanged to the caller.
        this.delegate.onReadCompleted(request, info, buffer);
    }

    @Override
    public final void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl) {
        this.delegate.onRedirectReceived(request, info, newLocationUrl);
    }

    @Override
    public final void onResponseStarted(UrlRequest request, UrlResponseInfo info) {
        this.delegate.onResponseStarted(request, info);
    }

    @Override
    public final void onSucceeded(UrlRequest request, UrlResponseInfo info) {
        this.delegate.onSucceeded(request, info);
    }

}
