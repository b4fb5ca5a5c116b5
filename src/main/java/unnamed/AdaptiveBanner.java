/*
 * Manages one adaptive banner ad for an activity. attachBanner looks up the FrameLayout by id,
 * empties and collapses it, inserts a hidden BannerView, starts watching the default network and
 * posts a follow-up step. requestLoad makes sure the ads SDK is initialized through
 * MobAdsInitializer before calling loadAd. loadAd sizes the request to the container's inner width
 * in dp, resizes any ad the view already holds, and submits a new banner request whose listener
 * carries the current requestId. The flags loading, paused, destroyed and pendingRefresh gate
 * every load and refresh, and timed work goes through either the main-thread handler or the
 * container's own queue.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import biblia.cristiana.audio.R;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class AdaptiveBanner {

    private static final String TAG = "AdaptiveBanner";
    /**
     * Two seconds, the only delay maybeScheduleRefresh passes to postRefresh.
     */
    private static final long RETRY_DELAY_MS = 2000;
    /**
     * maybeScheduleRefresh posts a refresh only while retryCount is below this value, so only at
     * retry counts 0 and 1.
     */
    private static final int MAX_RETRY_COUNT = 2;
    /**
     * Delay between a scheduleLayout call and the run of layoutRunnable on the container's queue.
     */
    private static final long LAYOUT_PASS_DELAY_MS = 150;

    /**
     * Bound to the main looper, so refreshRunnable runs on the UI thread; destroy clears
     * everything queued here with a null token.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a single instance so postRefresh can remove the queued copy before reposting it,
     * which leaves at most one refresh pending.
     */
    public final BannerRunnable refreshRunnable = new BannerRunnable(this, 1);
    /**
     * A single instance for the same reason: scheduleLayout removes it from the container before
     * posting it again, and destroy removes it as well.
     */
    public final BannerRunnable layoutRunnable = new BannerRunnable(this, 2);
    public final Activity activity;
    public final int containerId;
    public final View anchorView;
    public BannerView adView;
    public FrameLayout bannerContainer;
    public ConnectivityManager connectivityManager;
    public NetworkCallbackAdapter networkCallback;
    /**
     * Becomes true only after registerDefaultNetworkCallback returns without throwing; it stops
     * attachBanner from registering twice and lets destroy unregister only what was registered.
     */
    public boolean networkCallbackRegistered;
    /**
     * Set by loadAd when a request starts; while it is true loadAd returns at once, so two
     * requests never overlap.
     */
    public boolean loading;
    /**
     * Set when loadAd finds no validated network and cleared when a request starts;
     * maybeScheduleRefresh acts only while it is set.
     */
    public boolean pendingRefresh;
    public boolean paused;
    public boolean destroyed;
    public int retryCount;
    /**
     * Integer.MIN_VALUE means the anchor's bottom margin has not been captured yet; the first
     * setAnchorVisible call records it, and later calls restore it.
     */
    public int originalBottomMargin = Integer.MIN_VALUE;
    public int lastWidth;
    public int layoutPass;
    /**
     * Incremented each time attachBanner creates a new BannerView; loadAd captures the value and
     * hands it to AdLoadListener with the request.
     */
    public int requestId;

    /**
     * Crea el anuncio adaptativo asociado a una actividad y una vista ancla.
     *
     * @param activity activity anfitriona del contenedor publicitario.
     * @param containerId id del {@code FrameLayout} donde se inserta el banner.
     * @param anchorView vista con margen inferior que sube y baja con el banner.
     */
    public AdaptiveBanner(Activity activity, int containerId, View anchorView) {
        this.activity = activity;
        this.containerId = containerId;
        this.anchorView = anchorView;
    }

    /** Destruye componentes nativos y referencias del anuncio. */
    public final void destroy() {
        // Set before anything else, so isActivityGone reports true to any code that runs during or
        // after teardown.
        destroyed = true;
        // A null token removes every callback and message on the handler, including a pending
        // refresh.
        handler.removeCallbacksAndMessages(null);
        if (bannerContainer != null) {
            // layoutRunnable is queued on the container rather than on the handler, so it needs
            // its own removal.
            bannerContainer.removeCallbacks(layoutRunnable);
        }
        if (connectivityManager != null
                && networkCallbackRegistered
                && networkCallback != null) {
            // Unregistering a callback the system no longer holds throws IllegalArgumentException;
            // it is logged so the rest of the teardown still runs.
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException error) {
                Log.w(TAG, "El callback de conectividad ya estaba liberado", error);
            }
        }
        if (adView != null) {
            // The banner is detached from its parent before it is emptied.
            ViewParent parent = adView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
            // The ad handle is read first and view.ad cleared. The view is then emptied and any
            // pending load cancelled before the ad itself is destroyed.
            BannerView view = adView;
            BannerAdHandle ad = view.ad;
            view.ad = null;
            view.removeAllViews();
            view.cancelPendingLoad();
            view.updateLayout();
            if (ad != null) {
                ((ads_mobile_sdk.k33) ad).destroy();
            }
            adView = null;
        }
        // false restores the anchor's captured original bottom margin.
        setAnchorVisible(false);
        // With the references dropped and the flag reset, a later attachBanner starts from scratch
        // and registers a new network callback.
        bannerContainer = null;
        connectivityManager = null;
        networkCallback = null;
        networkCallbackRegistered = false;
    }

    // region Container and banner sizing
    public final void attachBanner() {
        // If the layout has no such container, bannerContainer stays null, and loadAd and
        // scheduleLayout return early.
        bannerContainer = activity.findViewById(containerId);
        if (bannerContainer == null) {
            return;
        }

        // The container is reset: old views are removed, it is made visible but collapsed to
        // height 0, and the anchor returns to its original margin, so no space is reserved before
        // a banner shows.
        bannerContainer.removeAllViews();
        bannerContainer.setVisibility(View.VISIBLE);
        setContainerHeight(0);
        setAnchorVisible(false);

        requestId++;
        adView = new BannerView(activity);
        // Hidden until an ad is delivered; the MATCH_PARENT width lets it span the container's
        // inner width.
        adView.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerContainer.addView(adView, params);

        connectivityManager = (ConnectivityManager)
        activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registration happens at most once while the flag is set. If it throws,
        // connectivityManager is still kept, so isNetworkAvailable keeps working without
        // callbacks.
        if (connectivityManager != null && !networkCallbackRegistered) {
            networkCallback = new NetworkCallbackAdapter(0, this);
            try {
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
                networkCallbackRegistered = true;
            } catch (RuntimeException error) {
                Log.w(TAG, "No se pudo observar la conectividad", error);
            }
        }

        // The next step is posted to the container's queue instead of running inline.
        bannerContainer.post(new BannerRunnable(this, 0));
    }

    public final void scheduleLayout() {
        if (isActivityGone() || bannerContainer == null || adView == null) {
            return;
        }

        View rootView = bannerContainer.getRootView();
        if (rootView != null) {
            // Asks the whole window to dispatch insets again, so inset listeners recompute their
            // margins or padding.
            rootView.requestApplyInsets();
        }

        // The width at scheduling time is stored and the pass counter reset. Removing before
        // posting collapses repeated calls into one run, 150 ms after the last call.
        lastWidth = getAvailableWidth();
        layoutPass = 0;
        bannerContainer.removeCallbacks(layoutRunnable);
        bannerContainer.postDelayed(layoutRunnable, LAYOUT_PASS_DELAY_MS);
    }

    public final void loadAd() {
        // A missing view, a request in flight, a paused banner or a finishing activity all skip
        // the load without changing any state.
        if (bannerContainer == null
                || adView == null
                || loading
                || paused
                || isActivityGone()) {
            return;
        }
        // Without a validated connection the load is only marked pending, for maybeScheduleRefresh
        // to pick up.
        if (!isNetworkAvailable()) {
            pendingRefresh = true;
            return;
        }

        // El ancho disponible excluye el padding horizontal del contenedor.
        int adWidthPx = getAvailableWidth();
        // A width of 0 or less means the container has not been laid out yet; the load is retried
        // from the container's queue 100 ms later.
        if (adWidthPx <= 0) {
            bannerContainer.postDelayed(new BannerRunnable(this, 3), 100L);
            return;
        }

        // Converts pixels to dp, with a minimum of 1: an inner width of 1080 px at density 2.625
        // gives 411.43, which rounds to 411 dp.
        int adWidthDp = Math.max(1, Math.round(adWidthPx
        / activity.getResources().getDisplayMetrics().density));

        BannerSize adSize = AdSizes.getAdaptive(activity, adWidthDp, 0);
        // The id is captured now, so the listener keeps the value that was current when the
        // request was made, even if attachBanner bumps it later.
        int currentRequestId = requestId;
        // From here the request is committed: pending is cleared, loading is set, and the view
        // gets the new size before anything is sent.
        pendingRefresh = false;
        loading = true;
        BannerView view = adView;
        view.adSize = adSize;
        view.updateLayout();
        BannerAdHandle currentAd = view.ad;
        // When the view already holds an ad, the new size is pushed into it, and its size
        // listener, if there is one, is told the size in pixels.
        if (currentAd != null) {
            ads_mobile_sdk.k33 bannerAd = (ads_mobile_sdk.k33) currentAd;
            ads_mobile_sdk.o53 adContainer = bannerAd.c;
            adContainer.a(adSize);
            ads_mobile_sdk.ci1 adController =
                    (ads_mobile_sdk.ck1) bannerAd.e.u.a("The backing field has not yet been initialized.");
            Context viewContext = adContainer.getContext();
            ads_mobile_sdk.r31 sizeListener = (ads_mobile_sdk.r31) ValueUtils.unwrap(adController.k());
            if (sizeListener != null) {
                int widthDp = adSize.width;
                int heightDp = adSize.height;
                boolean fluid = adSize.isFluid();
                // Los tamaños fluidos se notifican con la medida fija de 320x50 dp.
                if (fluid) {
                    widthDp = 320;
                    heightDp = 50;
                }
                // dp are converted to pixels and rounded up: 50 dp at density 2.625 is 131.25,
                // reported as 132 px.
                float widthValue = widthDp;
                DisplayMetrics widthMetrics = viewContext.getResources().getDisplayMetrics();
                int widthPx = (int) (float) Math.ceil(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthValue, widthMetrics));
                DisplayMetrics heightMetrics = viewContext.getResources().getDisplayMetrics();
                int heightPx = (int) (float) Math.ceil(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, heightMetrics));
                sizeListener.a(fluid
                        ? new ads_mobile_sdk.v14(3, widthPx, heightPx, true)
                        : new ads_mobile_sdk.v14(2, widthPx, heightPx, 8));
            }
        }

        // The request carries the unit id from resources, the adaptive size as its only size, and
        // otherwise empty collections and extras.
        BannerView targetView = adView;
        String adUnitId = activity.getString(R.string.ads_admob_banner_general);
        List sizes = ListUtils.listOf(adSize);
        LinkedHashSet requestSet = new LinkedHashSet<>();
        LinkedHashMap requestMap = new LinkedHashMap<>();
        Bundle requestExtras = new Bundle();
        HashSet firstHashSet = new HashSet<>();
        HashSet secondHashSet = new HashSet<>();
        LinkedHashMap secondMap = new LinkedHashMap<>();
        AdRequestOptions options = new AdRequestOptions(adUnitId, requestSet, null, requestMap, requestExtras,
                firstHashSet, secondHashSet, secondMap, null, adSize, sizes, null, false);
        AdLoadListener adLoadListener = new AdLoadListener(currentRequestId, 0, this);
        // Any load still pending on the view is cancelled before the new one is submitted.
        targetView.cancelPendingLoad();
        ads_mobile_sdk.am loadCallback = new ads_mobile_sdk.am(adLoadListener, targetView);
        ads_mobile_sdk.cm1 loader =
                (ads_mobile_sdk.cm1) ((ads_mobile_sdk.vf0) ads_mobile_sdk.zz0.a()).q3.get();
        ads_mobile_sdk.vf0 component = (ads_mobile_sdk.vf0) ads_mobile_sdk.zz0.a();
        ads_mobile_sdk.ii0 requestBuilder = new ads_mobile_sdk.ii0(component.c, 1);
        requestBuilder.d = ads_mobile_sdk.j53.BANNER;
        requestBuilder.b = options;
        requestBuilder.c = options;
        requestBuilder.g = options;
        requestBuilder.h = options;
        requestBuilder.b(false);
        requestBuilder.f = Boolean.FALSE;
        AdComponent adComponent = requestBuilder.a_3();
        // The task is submitted first; then the loader obtained from the same component is stored
        // on the view as loadHandle.
        loader.a((AdTask) new ads_mobile_sdk.qo(adComponent, loadCallback, targetView, null, 0));
        targetView.loadHandle = (AdLoadHandle) ((InstanceProvider) adComponent.loaderProvider).get();
    }

    public final void requestLoad() {
        if (isActivityGone()) {
            return;
        }

        // If the SDK already reports initialized, the load happens immediately; otherwise
        // initialization starts, with a BannerRunnable as its completion step.
        if (MobAdsInitializer.initialized) {
            loadAd();
            return;
        }
        MobAdsInitializer.initialize(activity, new BannerRunnable(this, 4));
    }

    /** True si la activity ya no irá a consumir la entrega de un anuncio. */
    public final boolean isActivityGone() {
        return destroyed || activity.isFinishing() || activity.isDestroyed();
    }

    public final int getAvailableWidth() {
        // Returns 0 before attachBanner and after destroy; loadAd treats 0 as not yet laid out.
        if (bannerContainer == null) {
            return 0;
        }
        // A container 1080 px wide with 16 px padding on each side gives 1048 px.
        return bannerContainer.getWidth()
        - bannerContainer.getPaddingLeft()
        - bannerContainer.getPaddingRight();
    }
    // endregion Container and banner sizing

    // region Connectivity
    public final boolean isNetworkAvailable() {
        // Also false after destroy, which clears connectivityManager.
        if (connectivityManager == null) {
            return false;
        }
        var activeNetwork = connectivityManager.getActiveNetwork();
        var capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        // Both INTERNET and VALIDATED are required, so a connected network that has not passed
        // validation counts as unavailable. With no active network the capabilities are null and
        // the result is false.
        return capabilities != null
        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    public final void maybeScheduleRefresh() {
        // All four must hold: not paused, fewer than two retries, a load left pending, and a
        // validated network now.
        if (!paused
        && retryCount < MAX_RETRY_COUNT
        && pendingRefresh
        && isNetworkAvailable()) {
            postRefresh(RETRY_DELAY_MS);
        }
    }
    // endregion Connectivity

    // region Banner anchoring
    public final void postRefresh(long delayMillis) {
        // Skipped while paused or once the activity is gone. Otherwise any queued refresh is
        // replaced, so the delay counts from the latest call.
        if (paused || isActivityGone()) {
            return;
        }
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, delayMillis);
    }

    public final void setContainerHeight(int height) {
        if (bannerContainer == null) {
            return;
        }

        var params = bannerContainer.getLayoutParams();
        // Without layout params nothing changes, and an equal height skips setLayoutParams and the
        // relayout it would request.
        if (params == null || params.height == height) {
            return;
        }

        params.height = height;
        bannerContainer.setLayoutParams(params);
    }

    public final void setAnchorVisible(boolean shouldStayVisible) {
        if (anchorView == null) {
            return;
        }

        var params = anchorView.getLayoutParams();
        // Only anchors with margin params can be moved; other anchors are left as they are.
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        var margins = (ViewGroup.MarginLayoutParams) params;
        // The first call stores the anchor's current bottom margin. After that the stored value
        // stays the base, even if the margin has changed since.
        var baseBottomMargin = originalBottomMargin != Integer.MIN_VALUE
        ? originalBottomMargin
        : margins.bottomMargin;
        originalBottomMargin = baseBottomMargin;

        // true uses the margin_30 dimension in pixels and false uses the base; with a base of 0,
        // true then false moves the margin to that dimension and back to 0.
        var targetMargin = shouldStayVisible
        ? activity.getResources().getDimensionPixelSize(R.dimen.margin_30)
        : baseBottomMargin;
        // An unchanged margin returns early, so no relayout is requested.
        if (margins.bottomMargin == targetMargin) {
            return;
        }

        margins.bottomMargin = targetMargin;
        anchorView.setLayoutParams(margins);
    }
    // endregion Banner anchoring

}
