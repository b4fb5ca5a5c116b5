/*
 * Builds the home screen: onViewCreated binds the cards and buttons, onClick sends taps to
 * fragments, to activities, or through an interstitial-ad gate, and two horizontal lists are
 * filled. The category preview is drawn from allItems. When connected, allItems comes from online
 * items; offline, it comes from downloaded items. It is then shuffled and cut to at most ten. The
 * recent list reloads from ContentRepository on every resume and when the host activity reports a
 * reload or a finished result. The fragment registers as a listener with MainActivity in
 * onCreateView and removes itself from AppActivity's static listener lists in onDestroy.
 */
package unnamed;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import biblia.cristiana.audio.R;

import com.EvneLia.AudioCristiana.service.DownloadService;
import com.privovan.MainActivity;
import com.privovan.PoliticaPrivacidadActivity;
import com.privovan.reflexiones.DevocionalesActivity;
import com.privovan.versiculohoy.VersiculoHoyActivity;
import com.melrelio.cristianalectura.actividades.DictionaryActivity;

import java.util.ArrayList;
import java.util.Collections;

public class HomeFragment
        extends AppFragment
        implements View.OnClickListener, DownloadCallback, ResultListener, OnReloadListener
    {
    public RecyclerView recentRecycler;
    public RecentItemsAdapter recentAdapter;
    public LinearLayoutManager categoryLayoutManager;
    public LinearLayoutManager recentLayoutManager;
    public CardView notificationsCard;
    public CardView allBooksCard;
    public CardView exitCard;
    public CardView playlistCard;
    public CardView downloadsCard;
    public CardView readVersesCard;
    public CardView podcastCard;
    public CardView readBibleCard;
    public CardView dictionaryCard;
    public CardView imagesCard;
    public CardView categoryCard;
    public CardView recentCard;
    public CardView privacyCard;
    public CardView assetsCard;
    public TextView categoryTitle;
    public TextView offlineText;
    public Button recentButton;

    public Button viewAllAssetsButton;


    /**
     * allItems is the full source list, categoryItems is a shuffled slice of at most ten items
     * from it, and recentItems is the last list loaded. Each is replaced with a new list rather
     * than changed in place.
     */
    public ArrayList allItems = new ArrayList();
    public ArrayList categoryItems = new ArrayList();
    public ArrayList recentItems = new ArrayList();

    /**
     * Stays null when the host is not a MainActivity, so every path that uses it checks for null
     * first.
     */
    public MainActivity activity;
    public RecyclerView categoryRecycler;
    public Dialog dialog;
    /**
     * Bound to the main looper. onDestroy clears whatever is still queued on it.
     */
    public Handler handler;

    @Override
    public final void onCreate(Bundle bundle)
        {
        super.onCreate(bundle);
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }
        handler = new Handler(Looper.getMainLooper());
        }

    @Override
    public final void onDownloadClick(
            final View view,
            final int position,
            final Object entityObj,
            final int attemptNumber
    ) {
        final ContentItem contentItem = (ContentItem) entityObj;
        // Only the download icon in a row starts a download; taps on any other view of the row are
        // ignored.
        if ( view.getId() != R.id.img_download ) return;
        // With no connection the user gets a long toast and no download is attempted.
        if (!ConnectivityChecker.isConnected(activity)) {
            Toast.makeText(activity,
                    activity.getString(R.string.cristiana_txt_no_internet_connection_found), Toast.LENGTH_LONG).show();
            return;
        }
        // The download starts only while the service is bound and its static reference is set.
        // Otherwise the tap does nothing. attemptNumber is passed through unchanged.
        if (AppActivity.downloadBound) {
            DownloadService service = AppActivity.downloadService;
            if (service != null) {
                service.startDownload(contentItem, position, attemptNumber);
                }
            }
        }

    @Override
    public final View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container
    ) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.crisbib_fragment_inicio_principal, container, false);

        if (getActivity() instanceof MainActivity) {
            activity = (MainActivity) getActivity();
        } else {
            activity = null;
            }
        if (activity != null) {
            // These registrations are paired with the removals in onDestroy, so a destroyed
            // fragment stops receiving reload and result callbacks.
            activity.addReloadListener(this);
            activity.addResultListener(this);
            }
        return view;
        }

    @Override
    public final void onDestroy()
        {
        if (activity != null) {
            // Removal goes straight to the static lists on AppActivity and runs only when activity
            // is set, matching the condition under which the listeners were added.
            AppActivity.reloadListeners.remove(this);
            AppActivity.resultListeners.remove(this);
            }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            }
        if (handler != null) {
            // A null token removes every pending callback and message, so nothing posted to this
            // handler runs after destruction.
            handler.removeCallbacksAndMessages(null);
            }
        super.onDestroy();
        }

    @Override
    public final void onPause()
        {
        if (activity != null) {
            activity.onFragmentPaused();
            }
        super.onPause();
        }

    @Override
    public final void onResume()
        {
        super.onResume();

        // onViewCreated runs before onResume, so on first display the preview is shuffled twice.
        // On every later return the user sees a fresh selection. The check skips the work when no
        // items were loaded.
        if (!allItems.isEmpty()) {
            shuffleCategoryItems();
            refreshCategoryList();
        }

        // Reloaded on every resume so items played elsewhere appear in the recent list.
        loadRecentItems();
        }

    @Override
    public final void onViewCreated(final View view)
        {
        categoryCard = (CardView) view.findViewById(R.id.card_category);
        exitCard = (CardView) view.findViewById(R.id.ejecutar_salir);

        categoryTitle = (TextView) view.findViewById(R.id.category_title);
        recentCard = (CardView) view.findViewById(R.id.carte_reciente_escuchado);
        allBooksCard = (CardView) view.findViewById(R.id.boton_ver_todos_los_libros);
        readBibleCard = (CardView) view.findViewById(R.id.ejecutar_leer_biblia);
        dictionaryCard = (CardView) view.findViewById(R.id.ejecutar_leer_diccionario);
        imagesCard = (CardView) view.findViewById(R.id.ejecutar_ver_imagenes);
        downloadsCard = (CardView) view.findViewById(R.id.ejecutar_mis_descargas);
        playlistCard = (CardView) view.findViewById(R.id.ejecutar_mis_playlist);
        readVersesCard = (CardView) view.findViewById(R.id.ejecutar_leer_versiculos);
        podcastCard = (CardView) view.findViewById(R.id.ejecutar_escuchar_podcast);
        privacyCard = (CardView) view.findViewById(R.id.ejecutar_leer_privacidad);
        notificationsCard = (CardView) view.findViewById(R.id.quiero_activar_notificaciones);
        offlineText = (TextView) view.findViewById(R.id.texto_tenias_descargar);
        recentButton = (Button) view.findViewById(R.id.botones_de_lo_mas_recientes);
        categoryRecycler = (RecyclerView) view.findViewById(R.id.category_recycler);
        recentRecycler = (RecyclerView) view.findViewById(R.id.reciente_escuchado);
        assetsCard = (CardView) view.findViewById(R.id.card_assets);
        viewAllAssetsButton = (Button) view.findViewById(R.id.btn_view_all_assets);
        RecyclerView assetsRecycler = (RecyclerView) view.findViewById(R.id.assets_recycler);
        // Puts the host toolbar in its home state: back button hidden, search button visible, and
        // the app name as the title.
        if (activity != null) {

            activity.resetToolbar();

            ((ImageButton) activity.findViewById(R.id.boton_regresar))
                    .setVisibility(View.INVISIBLE);
            ((ImageButton) activity.findViewById(R.id.boton_buscador))
                    .setVisibility(View.VISIBLE);

            activity.setToolbarTitle(getString(R.string.app_name));
            }

        // The notifications card gets its own listener (code 0) because onClick has no branch for
        // its id.
        notificationsCard.setOnClickListener(
                new HomeClickListener(this, 0));
        
        for (
                View v : new View[]{
                allBooksCard, exitCard,
                readBibleCard, readVersesCard, podcastCard, dictionaryCard,
                imagesCard, downloadsCard, playlistCard, privacyCard, recentButton,
                viewAllAssetsButton
        }) {
            // Views missing from the layout come back null from findViewById and are skipped
            // instead of crashing.
            if (v != null) v.setOnClickListener(this);
            }

        // Each RecyclerView needs its own layout manager instance, so a new one is created per
        // list.
        categoryLayoutManager = createHorizontalLayoutManager();
        recentLayoutManager = createHorizontalLayoutManager();
        createHorizontalLayoutManager();
        createHorizontalLayoutManager();
        createHorizontalLayoutManager();

        // POST_NOTIFICATIONS is a runtime permission only from API 33. The card shows only there
        // and only while the permission is not yet granted; on older versions it is always hidden.
        if (Build.VERSION.SDK_INT >= 33) {
            boolean granted =
                    ContextCompat.checkSelfPermission(
                            requireContext(), Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED;
            notificationsCard.setVisibility(granted ? View.GONE : View.VISIBLE);
        } else {
            notificationsCard.setVisibility(View.GONE);
            }

        if (activity != null) {
            if (activity.searchButton != null) {
                // The host's search button gets a listener with code 1, so search taps on the home
                // screen route back through this fragment.
                activity.searchButton.setOnClickListener(
                        new HomeClickListener(this, 1));
                }
            }
        
        if (isAdded() && getActivity() != null) {
            boolean isOnline = ConnectivityChecker.isConnected(activity);
            if (isOnline) {
                // Stored in the static AppActivity.onlineItems, so other screens can read the same
                // loaded list.
                AppActivity.onlineItems =
                        LocalContentLoader.loadItems(activity);
                }
            // Checks once more that the fragment is still attached before it touches views and
            // resources.
            if (!isAdded()) {
                return;
                }

            // A new list each time, so recreating the view does not append the items a second
            // time.
            allItems = new ArrayList();

            if (isOnline) {
                allItems.addAll(AppActivity.onlineItems);
            } else {
                ArrayList downloads =
                        new ContentRepository(
                                activity, 23
                        ).getDownloadedItems();
                if (!downloads.isEmpty()) {
                    allItems.addAll(downloads);
                } else {
                    // Offline with nothing downloaded: a notice and a toast are shown. allItems
                    // stays empty, so refreshCategoryList below hides the category section.
                    setVisibilitySafe(offlineText,
                            View.VISIBLE);

                    Toast.makeText(activity,
                            getString(R.string.cristiana_txt_you_are_offline), Toast.LENGTH_LONG).show();
                    }
                }

            // The assets section stays hidden on the home screen.
            setVisibilitySafe(assetsCard, View.GONE);

            // Show a shuffled preview of up to ten items.
            shuffleCategoryItems();
            refreshCategoryList();
            }
        }

    /**
     * Returns a new horizontal manager on each call, built with the fragment's current context.
     */
    public final LinearLayoutManager createHorizontalLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        return manager;
        }

    public final void navigateWithInterstitial( final Intent intent ) {
        InterstitialAdManager adManager = InterstitialAdManager.getInstance(requireActivity());
        HostActivity host = (HostActivity) requireActivity();
        // If the host activity is not usable, nothing happens at all: no navigation and no ad.
        if (!InterstitialAdManager.isUsable(host)) {
            Log.d("IntertestialAdManager",
                    "Activity is not usable; ignoring interstitial navigation");
            return;
            }
        // Taps that arrive while an ad is being prepared or shown are dropped, not queued.
        if (!adManager.isPreparing && !adManager.isShowing) {
            // With ads off, or once an ad has been triggered, every navigation goes straight to
            // the target activity.
            if (!adManager.adsEnabled || adManager.adTriggered) {
                host.startActivity(intent);
            } else {
                adManager.clickCount++;
                Log.d("IntertestialAdManager",
                        "Click counter: " + adManager.clickCount);

                // The counter runs up across calls on the shared manager. Taps one to three raise
                // it to 1, 2 and 3 and navigate directly. Tap four raises it to 4, resets it to 0,
                // sets adTriggered and takes the ad path.
                if (adManager.clickCount < 4) {
                    host.startActivity(intent);
                } else {
                    adManager.clickCount = 0;

                    adManager.adTriggered = true;

                    // With no ad loaded, the user still navigates. adTriggered stays true, so
                    // later taps skip the ad path too.
                    if (adManager.interstitialAd == null) {
                        Log.d("IntertestialAdManager",
                                "Fourth action reached without an available interstitial; navigating directly");
                        host.startActivity(intent);
                        return;
                        }

                    Log.d("IntertestialAdManager",
                            "Showing interstitial ad for Activity on fourth action");
                    // Any earlier loading dialog is dismissed before a new one replaces it in the
                    // manager's field.
                    adManager.dismissLoadingDialog();

                    // A failure while building or showing the dialog is only logged; the ad flow
                    // below still runs.
                    try {
                        Dialog loadingDialog = new Dialog(host);
                        adManager.loadingDialog = loadingDialog;
                        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        adManager.loadingDialog.setContentView(R.layout.cristiana_dialogo_publicidad);
                        adManager.loadingDialog.setCancelable(false);
                        if (adManager.loadingDialog.getWindow() != null) {
                            adManager.loadingDialog.getWindow()
                                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            }
                        adManager.loadingDialog.show();
                        Log.d("IntertestialAdManager", "Loading dialog shown");
                    } catch (Exception e) {
                        Log.e("IntertestialAdManager", "Error showing loading dialog", e);
                        }

                    // isPreparing blocks re-entry through the check above. pendingNavigation keeps
                    // the intent to launch after the ad. The timeout runnable is posted 2500 ms
                    // later on the manager's handler.
                    adManager.isPreparing = true;
                    adManager.pendingNavigation = new InterstitialNavigation(adManager,
                            host, intent);
                    adManager.showInterstitial();
                    adManager.timeoutRunnable = new InterstitialTimeout(adManager, 27,
                            host);
                    adManager.handler.postDelayed(adManager.timeoutRunnable, 2500L);
                    }
                }
            } else {
            Log.d("IntertestialAdManager",
                    "Interstitial already preparing/showing; ignoring repeated navigation tap");
            }
        }

    public final void refreshCategoryList() {
        if (!isAdded()) return;
        // With an empty preview, the category card and title are hidden, and the all-books card
        // and the offline notice are shown instead.
        if (categoryItems.isEmpty()) {
            setVisibilitySafe(categoryCard, View.GONE);
            setVisibilitySafe(categoryTitle, View.GONE);
            setVisibilitySafe(allBooksCard, View.VISIBLE);
            setVisibilitySafe(offlineText, View.VISIBLE);
        } else {
            setVisibilitySafe(categoryCard, View.VISIBLE);
            // A new adapter is built on every refresh. The layout manager is the one created in
            // onViewCreated.
            categoryRecycler.setAdapter(
                    new CategoryAdapter(
                            activity, 1, categoryItems
                    ));
            categoryRecycler.setLayoutManager(categoryLayoutManager);
            }
        }

    public final void loadRecentItems() {
        // Asks the repository for at most ten recent items and replaces the previous list.
        recentItems = new ContentRepository(
                activity, 23
        ).loadRecent(10);

        if (recentItems.isEmpty()) {
            // An empty result hides the whole recent card and leaves recentAdapter as it was.
            setVisibilitySafe(recentCard, View.GONE);
            return;
            }
        setVisibilitySafe(recentCard, View.VISIBLE);
        // The recycler and manager may not be bound yet. In that case only the card visibility is
        // updated.
        if (recentRecycler != null && recentLayoutManager != null) {
            recentAdapter = new RecentItemsAdapter(
                    activity, recentItems
            );
            recentRecycler.setAdapter(recentAdapter);
            // Setting the listener routes download taps in recent rows back to onDownloadClick.
            recentAdapter.listener = this;
            recentRecycler.setLayoutManager(recentLayoutManager);
            }
        }

    public final void shuffleCategoryItems() {
        // The shuffle works on a copy, so allItems keeps its order. 25 items give 10, 4 items give
        // 4, and an empty list gives an empty preview.
        ArrayList shuffled = new ArrayList(allItems);
        Collections.shuffle(shuffled);
        int limit = Math.min(10, shuffled.size());
        // The sub-list is copied so categoryItems does not stay a view onto the temporary shuffled
        // list.
        categoryItems = new ArrayList(shuffled.subList(0, limit));
        }

    public final void openFragment( final AppFragment fragment ) {
        // Ignored when detached or when the host is not a MainActivity.
        if (isAdded() && activity != null) {
            activity.showFragment(fragment);
            }
        }

    @Override
    public final void onClick( final View view ) {
        // Clicks that arrive after the fragment has detached are ignored.
        if (!isAdded() || getActivity() == null) return;
        int id = view.getId();

        if (id == R.id.boton_ver_todos_los_libros) {
            openFragment(new AllBooksFragment());

        } else if (id == R.id.ejecutar_leer_biblia) {
            navigateWithInterstitial(
                    new Intent(
                            getActivity(),
                            com.melrelio.cristianalectura.actividades.MainActivity.class
                    ));

        } else if (id == R.id.ejecutar_leer_diccionario) {
            navigateWithInterstitial(
                    new Intent(getActivity(), DictionaryActivity.class));

        } else if (id == R.id.ejecutar_ver_imagenes) {
            navigateWithInterstitial(
                    new Intent(
                            getActivity(),
                            com.valletra.imagenescristianas.actividades.MainActivity.class
                    ));

        } else if (id == R.id.ejecutar_leer_versiculos) {
            navigateWithInterstitial(
                    new Intent(getActivity(), VersiculoHoyActivity.class));

        } else if (id == R.id.ejecutar_salir) {
            if (!isAdded() || getActivity() == null) return;
            HostActivity ctx = (HostActivity) getActivity();
            if (ctx instanceof MainActivity) {
                final MainActivity activity = (MainActivity) ctx;
                // Shows the exit confirmation. The callbacks handle confirm against the activity
                // and cancel against this fragment.
                ConfirmDialogs.showExitConfirmation(
                        activity,
                        new ExitConfirmCallback(activity, 0),
                        new ExitCancelCallback(this, 0));
                }

        } else if (id == R.id.ejecutar_escuchar_podcast) {
            navigateWithInterstitial(
                    new Intent(
                            getActivity(), DevocionalesActivity.class));

        } else if (id == R.id.ejecutar_mis_descargas) {
            openFragment(new DownloadsFragment());

        } else if (id == R.id.ejecutar_mis_playlist) {
            openFragment(new PlaylistContext());

        } else if (id == R.id.ejecutar_leer_privacidad) {
            // The privacy screen opens directly and is not counted by the interstitial gate.
            startActivity(new Intent(
                    getActivity(),
                    PoliticaPrivacidadActivity.class));

        } else if (id == R.id.botones_de_lo_mas_recientes) {
            openListFragment("FROM_RECENTLY_PLAYED");

        } else if (id == R.id.btn_view_all_assets) {
            openListFragment("FROM_ASSETS");
            }
        }

    public final void openListFragment( String audioOrigin ) {
        // The static cachedItems is replaced with an empty list before the list fragment opens, so
        // it does not start with items left over from an earlier screen.
        AppActivity.cachedItems =
                new ArrayList();
        CategoryListFragment fragment = new CategoryListFragment();
        Bundle args = new Bundle();
        // IS_FROM tells CategoryListFragment which source to list, recently played or assets.
        args.putString("IS_FROM", audioOrigin);
        fragment.setArguments(args);
        openFragment(fragment);
        }

    public final void setVisibilitySafe( final View view, final int visibility ) {
        // Does nothing when the view is missing from the layout or the fragment is detached.
        if (view == null || !isAdded()) return;
        view.setVisibility(visibility);
        }

    @Override
    public final void onPlaybackEvent()
        {
        }

    @Override
    public final void onResult(ContentItem item, int position, int progress) {
        // Reload the recent list once an item reaches status 6.
        if (isResumed() && position != -1 && item.status == 6 && recentAdapter != null) {
            Log.e("recentRecyclerAdapter", "notified");
            loadRecentItems();
            }
        }

    @Override
    public final void onReload() {
        // While the fragment is not resumed, the reload is skipped; onResume reloads the list
        // anyway.
        if (isResumed()) {
            String tag = "ReloadRecentRecycler";
            Log.e(tag, "notified");
            loadRecentItems();
            }
        }

    @Override
    public final void onStatusUpdate()
        {
        }
    }
