package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.privovan.MainActivity;

public final class MainActivityClickListener implements View.OnClickListener {

    public final int mode;

    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                MainActivity mainActivity = activity;
                if (AppActivity.player != null) {
                    if (AppActivity.isPlaying()) {
                        AppActivity.player.stop();
                        mainActivity.refreshPlayerState();
                    } else {
                        AppActivity.player.start();
                        mainActivity.refreshPlayerState();
                    }
                }
                break;
            case 1:
                StreamingPlayerFragment fragment = new StreamingPlayerFragment();
                PlaybackPreferences streamMetaData = new PlaybackPreferences(activity.getApplicationContext());
                if (streamMetaData.getSavedAudioList() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("isFrom", "CATEGORY_MINI_PLAYER");
                    bundle.putInt("mode", streamMetaData.getMode());
                    bundle.putSerializable("data", streamMetaData.getSavedAudioList());
                    bundle.putInt("position", streamMetaData.getAudioIndex());
                    fragment.V(bundle);
                    activity.showFragment(fragment);
                }
                break;
            default:
                View drawerView = activity.drawerLayout.d(8388611);
                boolean open = drawerView != null ? DrawerLayout.l(drawerView) : false;
                DrawerLayout layout = activity.drawerLayout;
                if (open) {
                    View startDrawer = layout.d(8388611);
                    if (startDrawer != null) {
                        layout.b(startDrawer);
                    } else {
                        ErrorUtils.fail(DrawerLayout.h(8388611), "No drawer view found with gravity ");
                    }
                } else {
                    View startDrawer = layout.d(8388611);
                    if (startDrawer != null) {
                        layout.m(startDrawer);
                    } else {
                        ErrorUtils.fail(DrawerLayout.h(8388611), "No drawer view found with gravity ");
                    }
                }
        }
    }
}
