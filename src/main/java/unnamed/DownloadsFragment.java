/*
 * Screen listing downloads: it inflates its layout, binds the list, error and pull-to-refresh
 * views, and reloads on every resume. Loading replaces the list and hands a fresh
 * ContentRepository to a worker thread. Registered with MainActivity as a ResultListener, it also
 * reloads when told about an item in status 6.
 */
package unnamed;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import biblia.cristiana.audio.R;

import com.privovan.MainActivity;

import java.util.ArrayList;

public class DownloadsFragment extends AppFragment implements ResultListener {
    public MainActivity activity;
    public ArrayList downloads;
    public LinearLayout errorLayout;
    public ListView listView;
    public SwipeRefreshLayout refreshLayout;
    public TextView errorText;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        this.activity = (MainActivity) getActivity();
        ((MainActivity) getActivity()).addResultListener(this);
        return layoutInflater.inflate(R.layout.crisbib_download_fragment, viewGroup, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadDownloads();
    }

    @Override
    public final void onViewCreated(View view) {
        this.listView = (ListView) view.findViewById(R.id.listView_downloads);
        this.errorLayout = (LinearLayout) view.findViewById(R.id.error_layout_downloads);
        this.errorText = (TextView) view.findViewById(R.id.textView_download);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.vamos_refrescar);
        this.refreshLayout = swipeRefreshLayout;
        // Pull-to-refresh is delegated to a ResultCallback holding this fragment.
        swipeRefreshLayout.setOnRefreshListener(new ResultCallback(14, this));
    }

    public final void loadDownloads() {
        this.downloads = new ArrayList();
        ContentRepository contentRepository = new ContentRepository(this.activity, 23);
        // A new list is assigned before the thread starts; each call, whether from a resume or a
        // notification, starts its own thread.
        new Thread(new InterstitialTimeout(this, 22, contentRepository)).start();
    }

    @Override
    public final void onResult(ContentItem item, int resultCode, int position) {
        // A result code of -1, or any other status, leaves the list as it is.
        if (resultCode != -1 && item.status == 6) {
            Log.e("Downloads", "notified");
            loadDownloads();
        }
    }
}
