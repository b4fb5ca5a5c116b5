/*
 * What owner must be depends on kind: kind 5 casts it to DictionaryActivity, and every other kind
 * casts it to Activity and finishes it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melrelio.cristianalectura.actividades.DictionaryActivity;

/**
 * Kind 10: the Bible main screen's toolbar goes back to the menu. Kind 5: the dictionary shares the
 * definition on screen (word and text).
 */
public final class IdClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public IdClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 5:
                DictionaryActivity activity = (DictionaryActivity) owner;
                // Nothing is shared while dictionaryText is INVISIBLE or GONE.
                if (activity.dictionaryText.getVisibility() != View.VISIBLE) return;
                // The shared text is the word, a blank line, then the definition.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, activity.toolbarName.getText() + "\n\n" + activity.dictionaryText.getText());
                // createChooser always shows the app picker, titled with the word, even when the
                // user has set a default share app.
                activity.startActivity(Intent.createChooser(send, activity.toolbarName.getText()));
                return;
            default:
                ((Activity) owner).finish();
        }
    }
}
