/*
 * One click listener serves several controls of VersiculoHoyActivity, and the action code given at
 * construction selects which one. Codes 0 and 3 go to the main screen, while 1 and 2 call
 * moveVerse unless the current or previous verse is already liked. Code 4 builds a background
 * picker dialog, and 5 builds a text size and font dialog. Codes 6 to 8 share a verse, and any
 * other code restarts background loading. Most cases read the latest VerseHomeUiState from the
 * view model's state flow, and the view model must already be assigned or the click throws.
 */
package unnamed;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import biblia.cristiana.audio.R;

import com.privovan.versiculohoy.VersiculoHoyActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class VersiculoOptionsClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick. Values 0 to 8 have their own cases, and every other value takes
     * the default branch.
     */
    public final int action;
    public final VersiculoHoyActivity activity;

    public VersiculoOptionsClickListener(VersiculoHoyActivity versiculoHoyActivity, int i) {
        this.action = i;
        this.activity = versiculoHoyActivity;
    }

    @Override
    public final void onClick(View view) {
        VersiculoHoyActivity activity = this.activity;
        switch (this.action) {
            case 0:
                activity.navigateToMain();
                break;
            case 1:
                VerseViewModel verseViewModel = activity.viewModel;
                // viewModel is a late-initialised property. Reading it before the activity assigns
                // it throws UninitializedPropertyAccessException, and the same guard repeats in
                // each case that touches it.
                if (verseViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                VerseHomeUiState verseHomeUiState = (VerseHomeUiState) verseViewModel.stateFlow.getValue();
                // A null state counts as not liked, so moveVerse(false) still runs. Only a state
                // with isLiked set shows the already-sent toast instead.
                if (verseHomeUiState == null || !verseHomeUiState.isLiked) {
                    VerseViewModel verseViewModel2 = activity.viewModel;
                    if (verseViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    verseViewModel2.moveVerse(false);
                } else {
                    Toast.makeText(activity, R.string.versiculo_hoy_like_already_sent, Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                VerseViewModel verseViewModel3 = activity.viewModel;
                if (verseViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                VerseHomeUiState verseHomeUiState2 = (VerseHomeUiState) verseViewModel3.stateFlow.getValue();
                // Follows the same rule as case 1, but it checks isPreviousLiked and passes true
                // to moveVerse.
                if (verseHomeUiState2 == null || !verseHomeUiState2.isPreviousLiked) {
                    VerseViewModel verseViewModel4 = activity.viewModel;
                    if (verseViewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    verseViewModel4.moveVerse(true);
                } else {
                    Toast.makeText(activity, R.string.versiculo_hoy_like_already_sent, Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                activity.navigateToMain();
                break;
            case 4:
                VerseViewModel verseViewModel5 = activity.viewModel;
                if (verseViewModel5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                VerseHomeUiState verseHomeUiState3 = (VerseHomeUiState) verseViewModel5.stateFlow.getValue();
                // Without a state the click does nothing, because the dialog is built from the
                // state's backgrounds list.
                if (verseHomeUiState3 != null) {
                    final Dialog dialog = activity.createDialog(R.layout.versiculo_hoy_dialog_fondo);
                    ViewGroup viewGroup = (LinearLayout) dialog.findViewById(R.id.versiculoHoyBackgroundOptions);
                    // Clears the container first, so the dialog shows only the tiles built below
                    // and never stale ones from the layout.
                    viewGroup.removeAllViews();
                    // The first tile is the random choice: a card with a shuffle icon and a label.
                    // Its click goes to DialogLayoutClickListener with code 1 and the dialog.
                    LinearLayout linearLayout = new LinearLayout(activity);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    linearLayout.setOnClickListener(new DialogLayoutClickListener(activity, 1, dialog));
                    MaterialCardView materialCardView = new MaterialCardView(activity);
                    materialCardView.setRadius(activity.dpToPx(14));
                    materialCardView.setCardBackgroundColor(activity.getColor(R.color.versiculo_hoy_share_button));
                    ImageView imageView = new ImageView(activity);
                    imageView.setImageResource(R.drawable.versiculo_hoy_ic_shuffle);
                    // Tints the icon opaque white, which is -1 as an ARGB int.
                    imageView.setImageTintList(ColorStateList.valueOf(-1));
                    materialCardView.addView(imageView, new ViewGroup.LayoutParams(activity.dpToPx(72), activity.dpToPx(86)));
                    linearLayout.addView(materialCardView, new LinearLayout.LayoutParams(activity.dpToPx(72), activity.dpToPx(86)));
                    TextView textView = new TextView(activity);
                    textView.setText(activity.getString(R.string.versiculo_hoy_background_random));
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(activity.getColor(R.color.versiculo_hoy_dialog_title));
                    textView.setTextSize(11.0f);
                    textView.setMaxLines(1);
                    linearLayout.addView(textView, new LinearLayout.LayoutParams(activity.dpToPx(72), activity.dpToPx(32)));
                    // The tile measures 72 by 118 dp, the 86 dp card plus the 32 dp label, with 14
                    // dp of space after it.
                    ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(activity.dpToPx(72), activity.dpToPx(118));
                    marginLayoutParams.setMarginEnd(activity.dpToPx(14));
                    viewGroup.addView(linearLayout, marginLayoutParams);
                    // i is the zero-based index, and position is the one-based number used for
                    // fallback names. The negative check stops the loop if the counter overflows.
                    int i = 0;
                    for (final VerseBackground verseBackground : verseHomeUiState3.backgrounds) {
                        int position = i + 1;
                        if (i < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        LinearLayout linearLayout2 = new LinearLayout(activity);
                        linearLayout2.setOrientation(LinearLayout.VERTICAL);
                        linearLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
                        // Each tile's click passes this background and the dialog to
                        // ClickActionListener with code 5.
                        linearLayout2.setOnClickListener(new ClickActionListener(5, activity, verseBackground, dialog));
                        ImageView imageView2 = new ImageView(activity);
                        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The drawable supplies the 18 dp rounded outline and fill colour.
                        // setClipToOutline then clips the loaded image to those corners.
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setCornerRadius(activity.dpToPx(18));
                        gradientDrawable.setColor(activity.getColor(R.color.versiculo_hoy_font_option));
                        imageView2.setBackground(gradientDrawable);
                        imageView2.setClipToOutline(true);
                        linearLayout2.addView(imageView2, new LinearLayout.LayoutParams(activity.dpToPx(72), activity.dpToPx(86)));
                        TextView textView2 = new TextView(activity);
                        String name = verseBackground.nombre;
                        // A blank name falls back to a numbered label, so the third background, at
                        // position 3, gets the numbered string with 3.
                        if (StringsKt.isBlank(name)) {
                            String string = activity.getString(R.string.versiculo_hoy_background_numbered, Integer.valueOf(position));
                            string.getClass();
                            name = string;
                        }
                        textView2.setText(name);
                        textView2.setGravity(Gravity.CENTER);
                        textView2.setTextColor(activity.getColor(R.color.versiculo_hoy_dialog_title));
                        textView2.setTextSize(11.0f);
                        textView2.setMaxLines(1);
                        textView2.setEllipsize(TextUtils.TruncateAt.END);
                        linearLayout2.addView(textView2, new LinearLayout.LayoutParams(activity.dpToPx(72), activity.dpToPx(32)));
                        // The thumbnail loads in a coroutine launched on the activity's scope, so
                        // building the tile does not wait for the image.
                        BuildersKt.launch(activity.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadThumbnailCoroutine(activity, imageView2, verseBackground));
                        viewGroup.addView(linearLayout2);
                        i = position;
                    }
                    ((MaterialButton) dialog.findViewById(R.id.versiculoHoyBackgroundClose)).setOnClickListener(new DialogDismissListener(dialog, 4));
                    dialog.show();
                    break;
                }
                break;
            case 5:
                final Dialog dialog2 = activity.createDialog(R.layout.versiculo_hoy_dialog_texto);
                final TextView out = (TextView) dialog2.findViewById(R.id.versiculoHoySizeValue);
                SeekBar seekBar = (SeekBar) dialog2.findViewById(R.id.versiculoHoySizeSeekBar);
                ViewGroup viewGroup2 = (LinearLayout) dialog2.findViewById(R.id.versiculoHoyFontOptions);
                // The saved size defaults to 26 and is clamped to 22 to 34. The seek bar runs 0 to
                // 12 as an offset from 22, so a saved 40 becomes 34 with progress 12, and a saved
                // 10 becomes 22 with progress 0.
                int textSize = RangesKt.coerceIn(activity.getPreferences().getInt("text_size", 26), 22, 34);
                seekBar.setMax(12);
                seekBar.setProgress(textSize - 22);
                int sizeLabelRes = R.string.versiculo_hoy_size_value;
                Object[] formatArgs = {Integer.valueOf(textSize)};
                // Sets the label once for the starting size, and TextSizeSeekListener keeps it in
                // step as the bar moves.
                out.setText(activity.getString(sizeLabelRes, formatArgs));
                seekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(out, activity));
                // Each pair joins a font key, which is compared with the saved font preference and
                // passed on click, to its localised display label. The list order is the order of
                // the tiles.
                String string2 = activity.getString(R.string.versiculo_hoy_font_serif);
                Pair fontPair = new Pair("serif", string2);
                String string3 = activity.getString(R.string.versiculo_hoy_font_sans);
                Pair fontPair2 = new Pair("sans", string3);
                String string4 = activity.getString(R.string.versiculo_hoy_font_medium);
                Pair fontPair3 = new Pair("medium", string4);
                String string5 = activity.getString(R.string.versiculo_hoy_font_light);
                Pair fontPair4 = new Pair("light", string5);
                String string6 = activity.getString(R.string.versiculo_hoy_font_condensed);
                Pair fontPair5 = new Pair("condensed", string6);
                String string7 = activity.getString(R.string.versiculo_hoy_font_cursive);
                Pair fontPair6 = new Pair("cursive", string7);
                String string8 = activity.getString(R.string.versiculo_hoy_font_monospace);
                Pair fontPair7 = new Pair("monospace", string8);
                List fonts = CollectionsKt.listOf(new Pair[]{fontPair, fontPair2, fontPair3, fontPair4, fontPair5, fontPair6, fontPair7});
                // Clears the container so only the seven font tiles built here appear.
                viewGroup2.removeAllViews();
                for (Object entry : fonts) {
                    String str = (String) ((Pair) entry).getFirst();
                    Object second = ((Pair) entry).getSecond();
                    second.getClass();
                    final String font = str;
                    final String label = (String) second;
                    // The saved font defaults to serif, so with no preference stored the serif
                    // tile is the one marked selected.
                    boolean selected = Intrinsics.areEqual(activity.getPreferences().getString("font", "serif"), str);
                    LinearLayout linearLayout3 = new LinearLayout(activity);
                    linearLayout3.setOrientation(LinearLayout.VERTICAL);
                    linearLayout3.setGravity(Gravity.CENTER_HORIZONTAL);
                    // A tile click hands the dialog and the font key to ClickActionListener with
                    // code 4.
                    linearLayout3.setOnClickListener(new ClickActionListener(4, activity, dialog2, font));
                    TextView textView3 = new TextView(activity);
                    textView3.setText(activity.getString(R.string.versiculo_hoy_font_sample));
                    textView3.setGravity(Gravity.CENTER);
                    textView3.setTextSize(21.0f);
                    // The selected font draws its sample in white on the share button colour.
                    // Every other font uses the title colour on the option colour.
                    textView3.setTextColor(selected ? -1 : activity.getColor(R.color.versiculo_hoy_dialog_title));
                    textView3.setTypeface(VersiculoHoyActivity.typefaceFor(font));
                    GradientDrawable gradientDrawable2 = new GradientDrawable();
                    // Shape 1 is GradientDrawable.OVAL, which makes the 72 dp sample a circle.
                    gradientDrawable2.setShape(1);
                    gradientDrawable2.setColor(selected ? activity.getColor(R.color.versiculo_hoy_share_button) : activity.getColor(R.color.versiculo_hoy_font_option));
                    textView3.setBackground(gradientDrawable2);
                    linearLayout3.addView(textView3, new LinearLayout.LayoutParams(activity.dpToPx(72), activity.dpToPx(72)));
                    TextView textView4 = new TextView(activity);
                    textView4.setText(label);
                    textView4.setGravity(Gravity.CENTER);
                    textView4.setTextSize(12.0f);
                    textView4.setTextColor(activity.getColor(R.color.versiculo_hoy_dialog_title));
                    textView4.setMaxLines(1);
                    linearLayout3.addView(textView4, new LinearLayout.LayoutParams(activity.dpToPx(96), activity.dpToPx(30)));
                    // Each font tile is 100 by 108 dp, the 72 dp sample plus the 30 dp label, with
                    // 14 dp of space after it.
                    ViewGroup.MarginLayoutParams marginLayoutParams2 = new LinearLayout.LayoutParams(activity.dpToPx(100), activity.dpToPx(108));
                    marginLayoutParams2.setMarginEnd(activity.dpToPx(14));
                    viewGroup2.addView(linearLayout3, marginLayoutParams2);
                }
                ((MaterialButton) dialog2.findViewById(R.id.versiculoHoyTypographyClose)).setOnClickListener(new DialogDismissListener(dialog2, 5));
                dialog2.show();
                break;
            case 6:
                VerseViewModel verseViewModel6 = activity.viewModel;
                if (verseViewModel6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                VerseHomeUiState verseHomeUiState4 = (VerseHomeUiState) verseViewModel6.stateFlow.getValue();
                // Cases 6 and 7 share today's verse with false, and case 8 shares the previous
                // verse with true. A null state passes null to shareVerse.
                activity.shareVerse(verseHomeUiState4 != null ? verseHomeUiState4.today : null, false);
                break;
            case 7:
                VerseViewModel verseViewModel7 = activity.viewModel;
                if (verseViewModel7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                VerseHomeUiState verseHomeUiState5 = (VerseHomeUiState) verseViewModel7.stateFlow.getValue();
                activity.shareVerse(verseHomeUiState5 != null ? verseHomeUiState5.today : null, false);
                break;
            case 8:
                VerseViewModel verseViewModel8 = activity.viewModel;
                if (verseViewModel8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                VerseHomeUiState verseHomeUiState6 = (VerseHomeUiState) verseViewModel8.stateFlow.getValue();
                activity.shareVerse(verseHomeUiState6 != null ? verseHomeUiState6.previous : null, true);
                break;
            default:
                VerseViewModel verseViewModel9 = activity.viewModel;
                if (verseViewModel9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Cancels any running background job and clears the reference before
                // loadMoreBackgrounds, so the old job is stopped before a new load begins.
                Job coroutineJob = verseViewModel9.backgroundJob;
                if (coroutineJob != null) {
                    coroutineJob.cancel(null);
                }
                verseViewModel9.backgroundJob = null;
                verseViewModel9.loadMoreBackgrounds();
                break;
        }
    }
}
