/*
 * Creates a ChapterPageFragment for each chapter on demand, and the tab titles number the pages
 * from 1. scrollPage and scrollVerse pick the one page that opens at a verse, and all other pages
 * open at the top.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * One page per chapter of the book. The page shown first (or scrollPage, when set) opens scrolled
 * to the verse: verseBook, or the saved "posi" when a saved "position" is given.
 */
public final class ChapterPagerAdapter extends FragmentStatePagerAdapter {
    public final int bookId;
    public final int chapterCount;
    public final int dividerColor;
    public int scrollPage;
    public final int scrollVerse;

    public ChapterPagerAdapter(FragmentManager fm, int bookId, int chapterCount, int verseBook, int dividerColor, int savedPosition, int savedPosi) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.bookId = bookId;
        this.chapterCount = chapterCount;
        this.dividerColor = dividerColor;
        this.scrollPage = savedPosition;
        // With no saved position the picked verse is 1-based, so verse 12 becomes list position
        // 11. Otherwise the saved posi is used as it is.
        this.scrollVerse = savedPosition == -1 ? verseBook - 1 : savedPosi;
    }

    @Override
    public int getCount() {
        return chapterCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 is chapter 1, and only the page equal to scrollPage gets the verse.
        return ChapterPageFragment.newInstance(bookId, position + 1, dividerColor, position == scrollPage ? scrollVerse : -1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.valueOf(position + 1);
    }

    /** Pages are rebuilt on notifyDataSetChanged (new text size or theme). */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // With no page chosen, the first page made primary takes the scroll. getItem built it with
        // no scroll, so the verse is handed to it here. scrollPage then stops being -1, so this
        // happens only once.
        if (scrollPage == -1) {
            scrollPage = position;
            ((ChapterPageFragment) object).scrollVerse = scrollVerse;
        }
    }
}
