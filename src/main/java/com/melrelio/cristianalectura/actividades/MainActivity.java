/*
 * Home screen with a tabbed ViewPager of BookPagerAdapter pages, a banner and a menu entry that
 * opens SearchActivity. Each time the activity resumes, the page that is showing reloads its data:
 * notes on tab 1 and the verse list on tab 2. The banner is created in onCreate, laid out again on
 * configuration change, refreshed on resume and destroyed in onDestroy.
 */
package com.melrelio.cristianalectura.actividades;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import biblia.cristiana.audio.R;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import unnamed.AdaptiveBanner;
import unnamed.BackPressedCallback;
import unnamed.BaseFragment;
import unnamed.BookPagerAdapter;
import unnamed.HostActivity;
import unnamed.IdClickListener;
import unnamed.NotesFragment;
import unnamed.PageChangeListener;
import unnamed.VerseListFragment;

public class MainActivity extends HostActivity {
    public static final int DEFAULT_INDEX = 0;
    public AdaptiveBanner adManager;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Finds the page fragment through the tag FragmentPagerAdapter gives it, "android:switcher:" +
     * pager id + ":" + index, so index 1 on a pager with id 7 looks up "android:switcher:7:1". Any
     * index other than 1 or 2, or a fragment not created yet (null), does nothing. A fragment that
     * is not a BaseFragment makes the cast throw.
     */
    public void refreshTabFragment(int index) {
        if (viewPager != null) {
            String tag = "android:switcher:" + viewPager.getId() + ":" + index;
            BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
            if (index == 1 && fragment instanceof NotesFragment) {
                NotesFragment notesFragment = (NotesFragment) fragment;
                notesFragment.loadNotes();
            } else if (index == 2 && fragment instanceof VerseListFragment) {
                VerseListFragment verseListFragment = (VerseListFragment) fragment;
                verseListFragment.loadVerses();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adManager != null) adManager.scheduleLayout();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences.Editor e = getSharedPreferences("biblabillingpref", MODE_PRIVATE).edit();
        getSharedPreferences("biblabillingpref", MODE_PRIVATE);
        setContentView(R.layout.crisbib_biblia_activity_drawer);

        adManager = new AdaptiveBanner(this, R.id.adContainer, findViewById(R.id.mainContent));
        adManager.attachBanner();

        this.setTitle(getString(R.string.cristiana_txt_img_regresar_al_menu));
        final Toolbar toolbar = findViewById(R.id.toolbar_appbar);
        setSupportActionBar(toolbar);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.sliding_tabs);
        viewPager.setAdapter(new BookPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // The listener is given this activity and DEFAULT_INDEX and reacts to page changes.
        PageChangeListener pageChangeListener = new PageChangeListener(this, DEFAULT_INDEX);
        viewPager.addOnPageChangeListener(pageChangeListener);
        toolbar.setOnClickListener(new IdClickListener(10, this));

        // The back callback is tied to this activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 4));
    }

    @Override
    public void onDestroy() {
        if (adManager != null) {
            adManager.destroy();
            adManager = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.crisbib_biblia_menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_search) {
            startActivity(new Intent(MainActivity.this, SearchActivity.class));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adManager != null) adManager.maybeScheduleRefresh();
        // Reloads the current tab so changes made on other screens show up on return.
        if (viewPager != null) refreshTabFragment(viewPager.getCurrentItem());
    }
}
