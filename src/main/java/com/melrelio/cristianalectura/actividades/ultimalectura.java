/*
 * Uses the same drawer layout and tab pager as the home screen. In onCreate, if the "lastread"
 * preferences hold a saved "num", it starts LecturaDbible at once with the saved book details, so
 * the user lands in the last reading. This activity is not finished, so it stays behind the reader
 * in the back stack. The banner is created in onCreate, laid out again on configuration change,
 * refreshed on resume and destroyed in onDestroy.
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

import unnamed.AdaptiveBanner;
import unnamed.BookPagerAdapter;
import unnamed.HostActivity;

public class ultimalectura extends HostActivity {

    public AdaptiveBanner adManager;
    public ViewPager viewPager;
    public TabLayout tabLayout;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adManager != null) adManager.scheduleLayout();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences.Editor editor = getSharedPreferences("biblabillingpref", MODE_PRIVATE).edit();
        getSharedPreferences("biblabillingpref", MODE_PRIVATE);
        setContentView(R.layout.crisbib_biblia_activity_drawer);

        adManager = new AdaptiveBanner(this, R.id.adContainer, findViewById(R.id.mainContent));
        adManager.attachBanner();


        final Toolbar toolbar = findViewById(R.id.toolbar_appbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.sliding_tabs);

        viewPager.setAdapter(new BookPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        // Mode 0 is MODE_PRIVATE, and the default -1 means nothing has been saved.
        if (getSharedPreferences("lastread", 0).getInt("num", -1) != -1) {
            Intent i = new Intent(ultimalectura.this, LecturaDbible.class);

            // Only the book id, chapter count, name, colour index and num are passed on. Without
            // chapterBook, verseBook or click, LecturaDbible reads 0, 0 and -1 for them, and that
            // -1 lets it jump to the saved chapter.
            i.putExtra("idBook", getSharedPreferences("lastread", MODE_PRIVATE).getInt("idBook", 0));
            i.putExtra("numCaps", getSharedPreferences("lastread", MODE_PRIVATE).getInt("numCaps", 0));
            i.putExtra("nameBook", getSharedPreferences("lastread", MODE_PRIVATE).getString("nameBook", ""));
            i.putExtra("idDivider", getSharedPreferences("lastread", MODE_PRIVATE).getInt("idDivider", 0));
            i.putExtra("num", getSharedPreferences("lastread", MODE_PRIVATE).getInt("num", 0));
            ultimalectura.this.startActivity(i);
        }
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
            // Search opens as a separate activity on top of this one.
            startActivity(new Intent(ultimalectura.this, SearchActivity.class));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adManager != null) adManager.maybeScheduleRefresh();
    }
}
