/*
 * A Fragment base that forwards the framework's three-argument onCreateView to a two-argument one,
 * keeps the arguments from onCreate, and calls onReloadData each time the fragment resumes.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The app's fragment base: an androidx Fragment whose subclasses build their view in the
 * two-argument onCreateView and reload their data in onReloadData, which runs on every resume.
 */
public class BaseFragment extends Fragment {
    /** The fragment's arguments, read in onCreate. */
    public Bundle arguments;
    /** Set by onReloadData once the data has been loaded again. */
    public boolean hasLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, so arguments set before the fragment was added are seen here.
        arguments = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // By default returns null, which gives the fragment no view.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so the fragment is already resumed when its data reloads.
        onReloadData();
    }

    public void onReloadData() {
    }
}
