/*
 * Shows the now-playing screen for audio played through MediaPlayerService: track artwork, the
 * title in the toolbar, a circular seek bar and transport buttons. onCreateView reads the launch
 * arguments, binds and tints the views, and wires the click and seek listeners. It then calls
 * refreshNowPlaying, which loads the current list and index from shared preferences rather than
 * from the arguments. Because the fragment registers as a reload listener, onReload repeats that
 * refresh. Progress updates are one progressRunnable posted on progressHandler after 100 ms;
 * refresh and onResume remove it before reposting, and onPause removes it.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import com.EvneLia.AudioCristiana.comun.ui.CircularSeekBar;
import com.EvneLia.AudioCristiana.service.MediaPlayerService;
import com.privovan.MainActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class StreamingPlayerFragment extends AppFragment implements OnReloadListener {
    public MainActivity activity;

    public int lastIndex;

    public Bundle arguments;

    public String source;

    /**
     * Read from the launch arguments; refreshNowPlaying uses a mode stored in preferences instead.
     */
    public int mode;

    public TextView albumNameView;

    public TextView trackNameView;

    public TextView currentDurationView;

    public TextView finalDurationView;

    public ActivityUtils sessionHolder;

    public ImageView backgroundImageView;

    public ImageView trackImageView;

    public CircularSeekBar seekBar;

    public ImageButton prevButton;

    public ImageButton playButton;

    public View rootView;

    public ImageButton nextButton;

    public ImageButton repeatButton;

    public ImageButton shuffleButton;

    public ProgressBar progressBar;

    /**
     * Runs progressRunnable; the same runnable instance is used for both posting and removal, so
     * removeCallbacks can find it.
     */
    public final Handler progressHandler = new Handler();

    public boolean isSeeking = false;

    public boolean isPaused = false;

    /**
     * Track list from the launch arguments; it is replaced by whatever the data argument holds,
     * which may be null.
     */
    public ArrayList<ContentItem> tracks = new ArrayList<>();

    public int position;

    public final TaskRunnable progressRunnable;

    public StreamingPlayerFragment() {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        // The runnable holds this fragment, which is why onPause removes it from the handler.
        progressRunnable = new TaskRunnable(16, this);
    }

    public final void startProgressUpdates() {

        try {
            // Posts one run 100 ms from now; any exception from posting is printed and ignored.
            progressHandler.postDelayed(progressRunnable, 100L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        Log.e("stopProgressHandler", "REMOVE_CALLBACKS");
        progressHandler.removeCallbacks(progressRunnable);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {

        // The host must be a MainActivity, or this cast fails.
        activity = (MainActivity) getHostActivity();

        rootView = inflater.inflate(R.layout.crisbib_streaming_player, container, false);

        activity.prepareToolbar();

        activity.prepareLayout();


        sessionHolder = new ActivityUtils(15);


        ((MainActivity) getHostActivity()).addReloadListener(this);

        // launchArgs is read once here; with no arguments, mode, source, tracks and position keep
        // their defaults.
        arguments = launchArgs;


        if (arguments != null) {
            mode = arguments.getInt("mode");
            source = arguments.getString("isFrom");
            Log.e("mode", ":" + String.valueOf(mode));
            Log.e("isFrom", ":" + source);
            // Missing data yields a null list, which the guard below tolerates.
            tracks = (ArrayList<ContentItem>) arguments.getSerializable("data");

            position = arguments.getInt("position");


            Log.d("ListPosition", position + "");


            CategorySelection categoryItem;
            if (arguments.containsKey("CAT_ID")) {
                categoryItem = (CategorySelection) arguments.getSerializable("CAT_ID");
            }


            // Sets the toolbar title only when position falls inside the list; refreshNowPlaying
            // may replace it from stored state.
            if (tracks != null && tracks.size() > 0 && position < tracks.size()) {
                ContentItem audioData = tracks.get(position);
                activity.setToolbarTitle(" " + audioData.title);
            }
        }


        backgroundImageView = (ImageView) rootView.findViewById(R.id.backgroundImage);
        albumNameView = (TextView) rootView.findViewById(R.id.albumName);
        trackImageView = (ImageView) rootView.findViewById(R.id.trackImage);
        trackNameView = (TextView) rootView.findViewById(R.id.trackName);
        currentDurationView = (TextView) rootView.findViewById(R.id.currentDuration);
        seekBar = (CircularSeekBar) rootView.findViewById(R.id.seekBar);
        finalDurationView = (TextView) rootView.findViewById(R.id.finalDuration);
        prevButton = (ImageButton) rootView.findViewById(R.id.prevButton);
        playButton = (ImageButton) rootView.findViewById(R.id.playButton);
        nextButton = (ImageButton) rootView.findViewById(R.id.nextButton);
        RelativeLayout playPauseLayout = (RelativeLayout) rootView.findViewById(R.id.play_pause_layout);
        repeatButton = (ImageButton) rootView.findViewById(R.id.repeatButton);
        shuffleButton = (ImageButton) rootView.findViewById(R.id.shuffleButton);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar3);


        // Lets a long album name scroll inside its TextView.
        albumNameView.setMovementMethod(new ScrollingMovementMethod());

        // Controls start disabled, with the spinner visible, until something calls
        // setControlsEnabled(true).
        setControlsEnabled(false);


        nextButton.setImageDrawable(activity.getDrawable(R.drawable.ic_media_next));
        // MULTIPLY blends the icon with the secondary icon colour, and the button background gets
        // the primary colour.
        nextButton.getDrawable().setColorFilter(new PorterDuffColorFilter(activity.getColor(R.color.iconSecondaryColor), PorterDuff.Mode.MULTIPLY));

        nextButton.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.iconPrimaryColor)));


        prevButton.setImageDrawable(activity.getDrawable(R.drawable.ic_media_previous));
        prevButton.getDrawable().setColorFilter(new PorterDuffColorFilter(activity.getColor(R.color.iconSecondaryColor), PorterDuff.Mode.MULTIPLY));

        prevButton.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.iconPrimaryColor)));


        seekBar.setPointerColor(activity.getColor(R.color.iconSecondaryColor));

        seekBar.setCircleColor(activity.getColor(R.color.iconPrimaryColor));


        seekBar.setCircleProgressColor(activity.getColor(R.color.progressColor));


        // The spinner is hidden when the screen is opened from the category mini player or home,
        // even though the controls stay disabled.
        if ("CATEGORY_MINI_PLAYER".equalsIgnoreCase(source) || "HOME".equalsIgnoreCase(source)) {
            progressBar.setVisibility(View.GONE);
        }


        // The toolbar back button, play, previous, next, repeat and shuffle each get a
        // PlayerClickListener with a distinct integer from 0 to 5.
        activity.backButton.setOnClickListener(new PlayerClickListener(this, 0));


        // Fills titles, artwork and play state from stored preferences, and restarts progress
        // updates when the stored data is valid and the service is prepared.
        refreshNowPlaying();

        MediaPlayerService service = AppActivity.playerService;
        // With no running service, repeat and shuffle both default to off.
        boolean repeatOn = service != null ? service.repeatOn : false;
        MediaPlayerService service1 = AppActivity.playerService;
        updateRepeatShuffleIcons(repeatOn, service1 != null ? service1.shuffleOn : false);


        playButton.setOnClickListener(new PlayerClickListener(this, 1));


        nextButton.setOnClickListener(new PlayerClickListener(this, 3));


        prevButton.setOnClickListener(new PlayerClickListener(this, 2));


        repeatButton.setOnClickListener(new PlayerClickListener(this, 4));


        shuffleButton.setOnClickListener(new PlayerClickListener(this, 5));


        seekBar.setOnSeekBarChangeListener(new PlayerSeekListener(this));

        // getClass throws NullPointerException when adController is null.
        activity.adController.getClass();
        return rootView;
    }
    /**
     * Switches between the pause and play icons according to isPlaying, tinting each with the
     * secondary colour.
     */
    public final void updatePlayButton(boolean isPlaying) {

        if (isPlaying) {
            Drawable icon = activity.getDrawable(R.drawable.ic_transport_pause);

            icon.setColorFilter(new PorterDuffColorFilter(activity.getColor(R.color.iconSecondaryColor), PorterDuff.Mode.MULTIPLY));

            playButton.setImageDrawable(icon);

            playButton.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.iconPrimaryColor)));

            playButton.setPadding(0, 0, 0, 0);
        } else {

            Drawable icon = activity.getDrawable(R.drawable.ic_large_play);


            icon.setColorFilter(new PorterDuffColorFilter(activity.getColor(R.color.iconSecondaryColor), PorterDuff.Mode.MULTIPLY));

            playButton.setImageDrawable(icon);

            playButton.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.iconPrimaryColor)));

            // Only the play icon gets 8 pixels of left padding; the pause icon has none.
            playButton.setPadding(8, 0, 0, 0);
        }
    }

    /**
     * Only next, previous and the seek bar are toggled; the play button stays usable either way.
     */
    public final void setControlsEnabled(boolean enabled) {

        // The spinner shows while the controls are disabled
        int visibility = enabled ? View.GONE : View.VISIBLE;

        progressBar.setVisibility(visibility);

        nextButton.setEnabled(enabled);

        prevButton.setEnabled(enabled);

        nextButton.setClickable(enabled);

        prevButton.setClickable(enabled);

        seekBar.setIsTouchEnabled(enabled);
    }

    @Override
    public final void onReload() {

        refreshNowPlaying();
    }

    public final void refreshNowPlaying() {

        Context applicationContext = activity.getApplicationContext();

        // The serialised list, the index and the mode are all read from the same private
        // preferences file.
        String storedList = applicationContext.getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", Context.MODE_PRIVATE).getString("audioArrayList", null);

        ArrayList<ContentItem> audioArrayList;
        if (storedList != null && !storedList.trim().isEmpty()) {
            try {
                // Malformed JSON is treated like a missing list, so the view is left unchanged.
                audioArrayList = AudioJson.parseList(new JSONArray(storedList));
            } catch (JSONException e) {
                audioArrayList = null;
            }
        } else {
            audioArrayList = null;
        }

        // The index defaults to -1, which fails the range check below when nothing is stored.
        int audioIndex = applicationContext.getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", Context.MODE_PRIVATE).getInt("audioIndex", -1);

        int mode = applicationContext.getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", Context.MODE_PRIVATE).getInt("mode", -1);

        // For example, a stored list of three tracks with audioIndex 3 is out of range, so nothing
        // on screen changes and progress updates are not touched.
        if (audioArrayList != null && audioIndex >= 0 && audioIndex < audioArrayList.size()) {
            ContentItem audioData = audioArrayList.get(audioIndex);

            Log.e("update view", "UPDATE");


            albumNameView.setText(audioData.categoryName);
            trackNameView.setText(audioData.title);
            // Both text views are filled but then hidden; the title is shown through the toolbar
            // instead.
            trackNameView.setVisibility(View.GONE);
            albumNameView.setVisibility(View.GONE);
            // isAdded keeps the title from being set after the fragment has left its activity.
            if (isAdded() && audioData.title != null) {
                activity.setToolbarTitle(" " + audioData.title);
            }


            // An http thumbnail or a stored mode 3 goes to ImageLoader as it is. Mode 4 prefixes
            // the thumbnail with the asset thumbnail folder. Otherwise, a non-null thumbnail is
            // decoded as a file path.
            if ((audioData.thumbnail != null && audioData.thumbnail.startsWith("http")) || mode == 3) {

                ImageLoader.display(getHostActivity(), audioData.thumbnail, backgroundImageView, R.drawable.ic_music_placeholder, null);

                ImageLoader.display(getHostActivity(), audioData.thumbnail, trackImageView, R.drawable.ic_music_placeholder, null);
            } else if (mode == 4) {

                ImageLoader.display(getHostActivity(), "file:///android_asset/thumbnail/" + audioData.thumbnail, backgroundImageView, R.drawable.crisaudio_no_image, null);

                ImageLoader.display(getHostActivity(),
                        ("file:///android_asset/thumbnail/" + audioData.thumbnail),
                        trackImageView,
                        R.drawable.crisaudio_no_image, null);
            } else if (audioData.thumbnail != null) {
                Bitmap bmp = BitmapFactory.decodeFile(audioData.thumbnail);

                if (bmp != null) {

                    backgroundImageView.setImageBitmap(bmp);

                    trackImageView.setImageBitmap(bmp);
                } else {

                    // If the file does not decode, only the background image falls back to
                    // ImageLoader, and the track image keeps its previous content.
                    ImageLoader.display(activity, audioData.thumbnail, backgroundImageView, R.drawable.crisaudio_no_image, null);
                }
            }


            MediaPlayerService service = AppActivity.playerService;
            // The button shows pause only when the service exists, is prepared and AppActivity
            // reports that it is playing.
            updatePlayButton(service != null && service.prepared ? AppActivity.isPlaying() : false);


            // Removing before posting avoids stacking a second pending run; updates restart only
            // for a prepared service.
            progressHandler.removeCallbacks(progressRunnable);
            MediaPlayerService service1 = AppActivity.playerService;
            if (service1 != null ? service1.prepared : false) {
                startProgressUpdates();
            }
        }
    }


    @Override
    public final void onResume() {
        super.onResume();

        // Uses the same remove-then-post pattern, but is gated on AppActivity.isPlaying rather
        // than the prepared flag.
        progressHandler.removeCallbacks(progressRunnable);
        if (AppActivity.isPlaying()) {
            startProgressUpdates();
        }
    }

    /**
     * For example, repeatOn true and shuffleOn true tint repeat with the secondary colour and
     * shuffle with the hint colour, while repeat off and shuffle on highlight only shuffle.
     */
    public final void updateRepeatShuffleIcons(boolean repeatOn, boolean shuffleOn) {


        // Repeat takes precedence: shuffle is only highlighted while repeat is off
        int activeRepeatTint = repeatOn ? R.color.iconSecondaryColor : R.color.hintTextColor;

        int activeShuffleTint = !repeatOn && shuffleOn ? R.color.iconSecondaryColor : R.color.hintTextColor;


        Drawable repeatIcon = activity.getDrawable(R.drawable.ic_transport_repeat);

        repeatIcon.setColorFilter(new PorterDuffColorFilter(activity.getColor(activeRepeatTint), PorterDuff.Mode.MULTIPLY));

        repeatButton.setImageDrawable(repeatIcon);

        repeatButton.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.iconPrimaryColor)));


        Drawable shuffleIcon = activity.getDrawable(R.drawable.ic_transport_shuffle);

        shuffleIcon.setColorFilter(new PorterDuffColorFilter(activity.getColor(activeShuffleTint), PorterDuff.Mode.MULTIPLY));

        shuffleButton.setImageDrawable(shuffleIcon);

        shuffleButton.setBackgroundTintList(ColorStateList.valueOf(activity.getColor(R.color.iconPrimaryColor)));
    }
}
