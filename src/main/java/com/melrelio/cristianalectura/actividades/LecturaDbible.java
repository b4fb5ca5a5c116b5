/*
 * Reading screen for one book, configured by intent extras (book id, chapter count, chapter,
 * verse, colour index and name). With a "num" extra it shows a number grid and, unless "click" is
 * 1 and the "lastread" preferences hold a saved reading, goes straight to the saved chapter in the
 * chapter pager. Without "num" it opens the pager at the chapter passed in. Reading state is
 * shared through the "lastread" preferences (num, position, posi) and the theme through the "app"
 * preferences. The screen is kept on, and the banner follows the same lifecycle calls as the app's
 * other screens.
 */
package com.melrelio.cristianalectura.actividades;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.viewpager.widget.ViewPager;

import biblia.cristiana.audio.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import unnamed.AdaptiveBanner;
import unnamed.AssetDatabaseHelper;
import unnamed.ChapterItemClickListener;
import unnamed.ChapterPagerAdapter;
import unnamed.ContinueReadingListener;
import unnamed.HostActivity;
import unnamed.InsetsController;
import unnamed.InsetsPaddingListener;
import unnamed.LecturaClickListener;
import unnamed.VerseNumberAdapter;
import unnamed.ViewCompatHelper;

public class LecturaDbible extends HostActivity {

    public AdaptiveBanner adManager;
    public static final int DEFAULT_INDEX = 0;
    public ChapterPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public FloatingActionButton chapterFab;
    public FloatingActionButton podcastFab;
    public RelativeLayout audioChapterLayout;

    /**
     * These five values come from the launching intent's extras, and getInt gives 0 for any key
     * that is missing.
     */
    public int bookId;
    public int verseBook;
    public int chapterBook;
    public int chapterCount;
    public int dividerId;

    public TextView sizeText;

    public GridView chapterGrid;
    public TextView messageText;
    /**
     * Editor on the "lastread" preferences, created in onCreate. Changes made through it are
     * stored only after apply or commit.
     */
    public SharedPreferences.Editor lastReadEditor;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adManager != null) adManager.scheduleLayout();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.crisbib_biblia_activity_book);

        View ArteEdgeToEdge = findViewById(R.id.ArteBibliaEdgeToEdge);
        Window window = getWindow();
        ViewCompatHelper viewHelper = new ViewCompatHelper(ArteEdgeToEdge);
        InsetsController insetsController = new InsetsController(window, viewHelper);
        insetsController.applyStatusBars();
        insetsController.applyNavigationBars();
        if (Build.VERSION.SDK_INT >= 29) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        // Root view padding is driven by the window insets, because the layout is drawn edge to
        // edge.
        InsetsPaddingListener insetsListener = new InsetsPaddingListener(25);
        ViewCompat.setOnApplyWindowInsetsListener(ArteEdgeToEdge, insetsListener);

        adManager = new AdaptiveBanner(this, R.id.adContainer, findViewById(R.id.back));
        adManager.attachBanner();
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        lastReadEditor = getSharedPreferences("lastread", MODE_PRIVATE).edit();
        // Indexed by dividerId below, so dividerId must be a valid index, and each entry must be a
        // colour string that Color.parseColor accepts.
        String[] primaryColorsDark = getResources().getStringArray(R.array.CRISTIANA_PRIMARY_COLORS_DARK);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.sliding_tabs);
        chapterFab = findViewById(R.id.fab_chapter);
        podcastFab = findViewById(R.id.podcast);
        audioChapterLayout = findViewById(R.id.relAudioChapter);
        Toolbar toolbar = findViewById(R.id.toolbar);
        sizeText = findViewById(R.id.size);
        messageText = findViewById(R.id.msg);



        // The activity must be started with extras, otherwise getExtras returns null and the next
        // line throws.
        Bundle bookExtras = getIntent().getExtras();

        bookId = bookExtras.getInt("idBook");
        chapterCount =bookExtras.getInt("numCaps");
        chapterBook =bookExtras.getInt("chapterBook");
        verseBook =bookExtras.getInt("verseBook");
        dividerId=bookExtras.getInt("idDivider");

        ImageView themeSettings = findViewById(R.id.theme);

        chapterGrid = findViewById(R.id.grid);

        // The "num" extra chooses between grid mode and opening the pager directly.
        if(getIntent().hasExtra("num")){

            chapterGrid.setVisibility(View.VISIBLE);
            audioChapterLayout.setVisibility(View. GONE);
            int currentTheme = getSharedPreferences("app", Context.MODE_PRIVATE).getInt("theme", 0);

         // Only theme 1 changes the background of the grid's container.
         if (currentTheme==1){
                View backgroundGridContainer = findViewById(R.id.back);
                backgroundGridContainer.setBackgroundColor(getResources().getColor(R.color.cristiana_botones_fondo_capitulos));

            }
            // The grid first shows as many numbers as the "num" extra gives.
            chapterGrid.setAdapter(new VerseNumberAdapter(this, getIntent().getIntExtra("num", 0),currentTheme));

            // A missing "click" extra defaults to -1, so the saved reading is restored unless the
            // caller passes 1.
            if(getIntent().getIntExtra("click", -1) != 1) {
        // A saved "num" of -1, the default, means no reading has been saved.
        if(getSharedPreferences("lastread", Context.MODE_PRIVATE).getInt("num", -1) != -1){

            AssetDatabaseHelper assetDatabaseHelper = new AssetDatabaseHelper((Context) this);

            SQLiteDatabase db = assetDatabaseHelper.getWritableDatabase();
            // The saved position is a 0-based pager index and capitulos is 1-based, so a saved
            // position of 2 counts the verses of chapter 3. Only the number of rows is used.
            Cursor res = db.query(true, "versiculos_todos", null, "libro_id = " + (bookId) + " AND " + "capitulos = " + (getSharedPreferences("lastread", Context.MODE_PRIVATE).getInt("position", 0)+1), null, null, null, null, null);

            int numberOfVerses = res.getCount();
            res.close();

            if (db.isOpen()) {
                db.close();
            }
            assetDatabaseHelper.close();

            // The grid is given the saved chapter's verse count and then hidden, while the audio
            // layout and the pager are shown instead.
            chapterGrid.setAdapter(new VerseNumberAdapter(this, numberOfVerses,currentTheme));
            sizeText.setVisibility(View. VISIBLE);

            themeSettings.setVisibility(View. GONE);
            messageText.setText(R.string.cristiana_txt_seleccionar_versiculo);
            messageText.setTextColor(getResources().getColor(R.color.cristiana_boton_capitulo_texto));

            chapterGrid.setVisibility(View. GONE);

            messageText.setVisibility(View. GONE);
            audioChapterLayout.setVisibility(View. VISIBLE);

           // The saved position and posi values are handed to the pager adapter, whereas the
           // direct path passes -1 for both.
           pagerAdapter =new ChapterPagerAdapter(getSupportFragmentManager(), bookId, chapterCount, verseBook, Color.parseColor(primaryColorsDark[dividerId]),getSharedPreferences("lastread", Context.MODE_PRIVATE).getInt("position", 0),getSharedPreferences("lastread", Context.MODE_PRIVATE).getInt("posi", 0));
            viewPager.setAdapter(pagerAdapter);


            tabLayout.setupWithViewPager(viewPager);

            viewPager.setVisibility(View. VISIBLE);
            tabLayout.setVisibility(View. VISIBLE);
                // The pager page, the tab strip's scroll and the selected tab are all moved to the
                // same saved position so they agree.
                viewPager.setCurrentItem(getSharedPreferences("lastread", Context.MODE_PRIVATE).getInt("position", 0));
                tabLayout.setScrollPosition(getSharedPreferences("lastread", Context.MODE_PRIVATE).getInt("position", 0), 0f, true);
                tabLayout.selectTab(tabLayout.getTabAt(getSharedPreferences("lastread", Context.MODE_PRIVATE).getInt("position", 0)));

        }
            }
            // In grid mode these listeners are set whether or not the saved reading was restored.
            podcastFab.setOnClickListener(new LecturaClickListener(this,0));
            chapterGrid.setOnItemClickListener(new ChapterItemClickListener(this, currentTheme, primaryColorsDark, themeSettings, DEFAULT_INDEX));
        }
        else {
            chapterGrid.setVisibility(View.GONE);
            audioChapterLayout.setVisibility(View. GONE);
            viewPager.setVisibility(View. VISIBLE);
            tabLayout.setVisibility(View. VISIBLE);
            sizeText.setVisibility(View. VISIBLE);
            messageText.setVisibility(View. GONE);
            pagerAdapter =new ChapterPagerAdapter(getSupportFragmentManager(), bookId, chapterCount, verseBook, Color.parseColor(primaryColorsDark[dividerId]),-1,-1);
            viewPager.setAdapter(pagerAdapter);
            // chapterBook is 1-based, so chapter 1 opens page 0.
            viewPager.setCurrentItem(chapterBook -1);
            tabLayout.setupWithViewPager(viewPager);
        }

        themeSettings.setOnClickListener(new LecturaClickListener(this,1));



        sizeText.setOnClickListener(new LecturaClickListener(this,2));
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // Throws a NullPointerException if the theme gives the activity no action bar.
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(bookExtras.getString("nameBook"));
        TextView toolbarName = findViewById(R.id.name);
        toolbarName.setText(bookExtras.getString("nameBook"));




        chapterFab.setOnClickListener(new ContinueReadingListener(2, this, primaryColorsDark,themeSettings));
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
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Home goes through the back dispatcher, so it takes the same path as the back button,
            // including any registered callbacks.
            getOnBackPressedDispatcher().onBackPressed();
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
