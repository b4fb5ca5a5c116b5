package unnamed;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import biblia.cristiana.audio.R;

import com.privovan.MainActivity;
import com.privovan.reflexiones.DevocionalesActivity;
import com.privovan.reflexiones.DevocionalesGuardadosActivity;

public final class BottomNavListener implements NavItemSelectedListener {
    public final DevocionalesGuardadosActivity activity;

    public BottomNavListener(DevocionalesGuardadosActivity devocionalesGuardadosActivity) {
        this.activity = devocionalesGuardadosActivity;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        int i = DevocionalesGuardadosActivity.DEFAULT_FLAG;
        int itemId = menuItem.getItemId();
        DevocionalesGuardadosActivity devocionalesGuardadosActivity = this.activity;
        // The home and devotionals items open their screen and finish this one, but only while the
        // activity is alive. Otherwise they fall through and return true without navigating.
        if (itemId == R.id.devocionales_nav_inicio) {
            if (devocionalesGuardadosActivity.isAlive()) {
                devocionalesGuardadosActivity.startActivity(new Intent(devocionalesGuardadosActivity, MainActivity.class));
                devocionalesGuardadosActivity.finish();
                return true;
            }
        } else if (itemId == R.id.devocionales_nav_devocionales) {
            if (devocionalesGuardadosActivity.isAlive()) {
                devocionalesGuardadosActivity.startActivity(new Intent(devocionalesGuardadosActivity, DevocionalesActivity.class));
                devocionalesGuardadosActivity.finish();
                return true;
            }
        } else if (itemId == R.id.devocionales_nav_detalle) {
            // The detail item only shows a short toast. It returns false, so it does not count as
            // selected.
            Toast.makeText(devocionalesGuardadosActivity, R.string.devocionales_select_episode, 0).show();
            return false;
        } else if (itemId != R.id.devocionales_nav_guardados) {
            return false;
        }
        return true;
    }
}
