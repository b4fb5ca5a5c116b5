/*
 * Builds the images home. It sets its toolbar as the activity's action bar, fills a ViewPager with
 * an inline two-page adapter, and links the tab strip to that pager, so the tab labels come from
 * getPageTitle.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import biblia.cristiana.audio.R;

/**
 * The images home: a collapsing toolbar over two tabs, the recent images and the favourites.
 * Only the shown tab is resumed, so the favourites are read again each time their tab shows.
 */
public final class CollapsingToolbarFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.crisbib_wall_fragment_collapsing_toolbar, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
        ViewPager pager = view.findViewById(R.id.wall_pager);
        // The child fragment manager ties the two pages to this fragment's lifecycle rather than
        // the activity's.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // Position 0 is the recent images, and any other position, which here can only be
                // 1, is the favourites.
                return position == 0 ? new RecentWallpapersFragment() : new FavoritesFragment();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // getString needs the fragment attached. The titles are asked for while the tabs
                // are set up inside onCreateView, when it is attached.
                return getString(position == 0 ? R.string.cristiana_img_tab_recent : R.string.cristiana_img_tab_favorites);
            }
        });
        ((TabLayout) view.findViewById(R.id.wall_tabs)).setupWithViewPager(pager);
        return view;
    }
}
