package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import biblia.cristiana.audio.R;

import com.privovan.versiculohoy.VersiculoHoyActivity;
import com.melrelio.cristianalectura.actividades.LecturaDbible;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind decides how holder, data and extra are cast in onClick. A mismatched kind and argument
 * types fails with ClassCastException.
 */
public final class ClickActionListener implements View.OnClickListener {
    // selects which click action onClick performs
    public final int kind;
    public final Object holder;
    public final Object extra;
    public final Object data;

    /**
     * The argument order is holder, data, extra, so obj2 becomes data and obj3 becomes extra.
     */
    public ClickActionListener(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.holder = obj;
        this.data = obj2;
        this.extra = obj3;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.extra;
        Object obj2 = this.data;
        Object obj3 = this.holder;
        switch (i) {
            // Asks for a new playlist name. The negative button only closes the prompt.
            case 3:
                PlaylistContext playlistContext = (PlaylistContext) obj3;
                RecyclerView recyclerView = (RecyclerView) obj2;
                LinearLayout linearLayout = (LinearLayout) obj;
                EditText editText = new EditText(playlistContext.activity);
                editText.setHint(R.string.cristiana_txt_enter_your_playlist_name);
                editText.setSingleLine(true);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(playlistContext.activity);
                builder.setTitle(R.string.cristiana_txt_new_playlist);
                builder.setView(editText);
                builder.setNegativeButton(R.string.cristiana_txt_no, null);
                builder.setPositiveButton(R.string.cristiana_txt_yes, new PlaylistConfirmListener(playlistContext, editText, linearLayout, recyclerView));
                builder.show();
                return;
            case 4:
                VersiculoHoyActivity versiculoHoyActivity = (VersiculoHoyActivity) obj3;
                Dialog dialog2 = (Dialog) obj2;
                String str = (String) obj;
                SharedPreferences preferences = versiculoHoyActivity.getPreferences();
                preferences.getClass();
                SharedPreferences.Editor edit = preferences.edit();
                edit.putString("font", str);
                // apply() saves asynchronously; applyTextStyle runs without waiting for the write.
                edit.apply();
                versiculoHoyActivity.applyTextStyle();
                dialog2.dismiss();
                return;
            // Any kind other than 0–4 lands here.
            default:
                VersiculoHoyActivity versiculoHoyActivity2 = (VersiculoHoyActivity) obj3;
                VerseBackground verseBackground = (VerseBackground) obj2;
                Dialog dialog3 = (Dialog) obj;
                VerseViewModel verseViewModel = versiculoHoyActivity2.viewModel;
                if (verseViewModel != null) {
                    verseViewModel.selectBackground(verseBackground.imageUrl);
                    dialog3.dismiss();
                    return;
                } else {
                    // A missing viewModel is an error; this branch never returns normally.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
        }
    }
}
