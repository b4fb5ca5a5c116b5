/*
 * Adapts androidx Fragment to two simpler hooks, the two-argument onCreateView and the
 * one-argument onViewCreated. The final framework overrides call these hooks after copying
 * getArguments() into three fields. When its view is destroyed, the fragment also removes itself
 * from AppActivity's shared result listeners.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * androidx Fragment under the shorter names the audio screens use. The argument fields hold
 * getArguments() before each screen's own code runs.
 */
public class AppFragment extends Fragment {
    public Bundle arguments;
    public Bundle argumentBundle;
    public Bundle launchArgs;

    private void holdArguments() {
        arguments = getArguments();
        // All three fields hold the same Bundle reference.
        argumentBundle = arguments;
        launchArgs = arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        holdArguments();
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // By default no view is built, so a screen that does not override this shows nothing.
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        holdArguments();
        return onCreateView(inflater, container);
    }

    public void onViewCreated(View view) {
    }

    /** The screens add themselves to the result listeners in onCreateView; they leave with their view. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing a fragment that was never added leaves the list unchanged.
        AppActivity.resultListeners.remove(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        holdArguments();
        onViewCreated(view);
    }

    public final FragmentActivity getHostActivity() {
        return getActivity();
    }
}
