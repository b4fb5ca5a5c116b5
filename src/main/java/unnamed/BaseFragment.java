package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Fragment bridge: the pages override the two-argument onCreateView (or createView), read the
 * arguments from the field "arguments" and reach their activity through getHostActivity().
 */
public class BaseFragment extends Fragment {
    public Bundle arguments;
    public boolean hasLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        arguments = getArguments();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        arguments = getArguments();
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return createView(inflater, container);
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onReloadData() {
    }

    public HostActivity getHostActivity() {
        return (HostActivity) requireActivity();
    }
}
