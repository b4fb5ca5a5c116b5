/*
 * One listener class with four roles, chosen by which constructor ran and the field it sets.
 * detail serves the devotional detail refresh, recentFragment or favoritesFragment serve the image
 * grid taps, owner serves the search box drawables, and the no-argument form only carries
 * activity. Each method reads only its own role's field, so a method called on a listener built
 * for another role meets a null field and throws.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.EvneLia.AudioCristiana.comun.ui.CustomEditText;

import com.privovan.reflexiones.DevocionalesDetalleActivity;
import com.valletra.imagenescristianas.actividades.VerImagenesActividad;

/**
 * Receives the answer of the devotional detail request (DispatchRunnable kind 3) for the detail
 * screen: a fresher episode is shown in place of the one the intent carried.
 * For the recent and favourite image grids: a tapped cell opens the viewer at its position.
 * SearchFragment's search box drawables: the right one (close) clears the text, the left one
 * (backspace arrow) goes back.
 */
public final class ClearButtonListener implements CustomEditText.DrawableClickListener {
    public final DevocionalesDetalleActivity detail;

    public ClearButtonListener(DevocionalesDetalleActivity detail) {
        this.detail = detail;
    }

    /**
     * Returns at once once the screen is gone, so a late answer touches no views.
     */
    public void onEpisodeLoaded(Devotional fresh) {
        if (!detail.isAlive()) {
            return;
        }
        detail.loadingBar.setVisibility(View.GONE);
        Devotional current = detail.episode;
        // Counts merge only when the fresh copy has the same id as the current one. For example,
        // 10 views shown against 9 from the server keeps 10. A different episode comes in with its
        // own counts, and a null current episode skips the merge.
        if (current != null && fresh.id == current.id) {
            // Counts never go back below what this screen already showed (its own view or amen).
            fresh.views = Math.max(fresh.views, current.views);
            fresh.amen = Math.max(fresh.amen, current.amen);
        }
        // Stored before binding, so the next answer is compared against the episode now shown.
        detail.episode = fresh;
        detail.bindEpisode(fresh);
    }

    public void onEpisodeFailed(Exception error) {
        if (detail.isAlive()) {
            // The episode from the intent stays on screen.
            detail.loadingBar.setVisibility(View.GONE);
        }
    }

    public RecentWallpapersFragment recentFragment;
    public FavoritesFragment favoritesFragment;

    /**
     * detail is final and must be assigned in every constructor, so the other roles set it to
     * null.
     */
    public ClearButtonListener(RecentWallpapersFragment fragment) {
        this.detail = null;
        this.recentFragment = fragment;
    }

    public ClearButtonListener(FavoritesFragment fragment) {
        this.detail = null;
        this.favoritesFragment = fragment;
    }

    public SearchFragment owner;

    public ClearButtonListener(SearchFragment owner) {
        this.detail = null;
        this.owner = owner;
    }

    /** InicioPrincipalCristiana's role: holds the activity whose preferences the splash reads. */
    public Object activity;

    public ClearButtonListener() {
        this.detail = null;
    }

    @Override
    public void onClick(int side) {
        SearchFragment fragment = owner;
        // Any side other than RIGHT is treated as the left drawable and goes back.
        if (side == CustomEditText.DrawableClickListener.RIGHT) {
            fragment.searchInput.setText("");
            // The stored search key is cleared along with the box, so both stay empty together.
            fragment.searchKey = "";
        } else {
            fragment.activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }

    public void onItemClick(View view, int position) {
        // Only one grid field is set, chosen by the constructor that ran.
        BaseFragment fragment = recentFragment != null ? recentFragment : favoritesFragment;
        Intent intent = new Intent(fragment.getActivity(), VerImagenesActividad.class);
        intent.putExtra("POSITION_ID", position);
        // Both grids fill the same five keys, each from its own arrays in this pairing, and those
        // arrays must line up with the grid cells for position to point at the tapped image.
        if (recentFragment != null) {
            intent.putExtra("IMAGE_ARRAY", recentFragment.nameArray);
            intent.putExtra("IMAGE_CATNAME", recentFragment.idArray);
            intent.putExtra("IMAGE_ID_ARRAY", recentFragment.descriptionArray);
            intent.putExtra("IMAGE_VIEWS_ARRAY", recentFragment.widthArray);
            intent.putExtra("IMAGE_DOWNLOADS_ARRAY", recentFragment.heightArray);
        } else {
            intent.putExtra("IMAGE_ARRAY", favoritesFragment.subtitleArray);
            intent.putExtra("IMAGE_CATNAME", favoritesFragment.titleArray);
            intent.putExtra("IMAGE_ID_ARRAY", favoritesFragment.descriptionArray);
            intent.putExtra("IMAGE_VIEWS_ARRAY", favoritesFragment.countArray);
            intent.putExtra("IMAGE_DOWNLOADS_ARRAY", favoritesFragment.positionArray);
        }
        fragment.startActivity(intent);
    }
}
