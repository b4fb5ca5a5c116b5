/*
 * Maps tab positions to the fragments of the Bible main screen. TITLES fixes both the tab count
 * and the labels, and only the current page is resumed.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The three tabs of the Bible main screen: books, notes, favourites. A FragmentPagerAdapter, so the
 * pages carry the "android:switcher:<pager id>:<index>" tags that MainActivity looks them up by.
 */
public final class BookPagerAdapter extends FragmentPagerAdapter {
    static final String[] TITLES = {"Libros", "Notas", "Favoritos"};

    public BookPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 1 or 2 yields the book list, which is what position 0 gets.
        if (position == 1) return new NotesFragment();
        if (position == 2) return new VerseListFragment();
        return new BookListFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
