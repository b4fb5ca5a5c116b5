/*
 * Handles clicks on the streaming player fragment's controls, with id choosing the action: 0 goes
 * back, 1 toggles play and pause, 2 and 3 step to the previous and next track, 4 opens a
 * repeat-count dialog, and any other id toggles shuffle. The actions read and change shared state
 * on the owner fragment and on the static AppActivity.playerService. The getClass() calls on the
 * activity discard their result and only throw NullPointerException when it is null.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import biblia.cristiana.audio.R;

import com.EvneLia.AudioCristiana.service.MediaPlayerService;
import com.privovan.MainActivity;

public final class PlayerClickListener implements View.OnClickListener {
    public final int id;
    public final StreamingPlayerFragment owner;

    @Override
    public final void onClick(View v) {
        boolean b = false;
        switch (id) {
            default: {
                // owner.isPaused acts as the shuffle flag in this branch: it is flipped, announced
                // with a toast, and copied to service.shuffleOn below.
                if (owner.isPaused) {
                    owner.isPaused = false;
                    Toast.makeText(owner.getContext(), owner.getString(R.string.cristiana_txt_shuffl_off), 0).show();
                    owner.activity.getClass();
                    MediaPlayerService service = AppActivity.playerService;
                    // With shuffle going off, the repeat icon reflects the service's repeatOn,
                    // read as false when no service exists.
                    owner.updateRepeatShuffleIcons(service != null && service.repeatOn, owner.isPaused);
                } else {
                    // Turning shuffle on also clears the owner's isSeeking and the service's
                    // repeatOn, and the icon update then passes false for repeat.
                    owner.isPaused = true;
                    Toast.makeText(owner.getContext(), owner.getString(R.string.cristiana_txt_shuffle_on), 0).show();
                    owner.isSeeking = false;
                    owner.activity.getClass();
                    AppActivity.playerService.repeatOn = false;
                    owner.updateRepeatShuffleIcons(owner.isSeeking, owner.isPaused);
                }
                MainActivity activity = owner.activity;
                boolean isPaused = owner.isPaused;
                activity.getClass();
                MediaPlayerService service = AppActivity.playerService;
                service.getClass();
                service.shuffleOn = isPaused;
                break;
            }
            case 0:
                // Back goes through the activity's dispatcher, so registered back callbacks run as
                // for the system back button.
                owner.activity.getOnBackPressedDispatcher().onBackPressed();
                break;
            case 4:
                LayoutInflater inflater = (LayoutInflater) owner.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.crisbib_form_elements, null, false);
                RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.countRadioGroup);
                RadioButton radio3 = (RadioButton) dialogView.findViewById(R.id.radio_3);
                RadioButton radio5 = (RadioButton) dialogView.findViewById(R.id.radio_5);
                RadioButton radio9 = (RadioButton) dialogView.findViewById(R.id.radio_9);
                RadioButton radio11 = (RadioButton) dialogView.findViewById(R.id.radio_11);
                RadioButton radio108 = (RadioButton) dialogView.findViewById(R.id.radio_108);
                EditText countEditText = (EditText) dialogView.findViewById(R.id.countEditText);
                Button onButton = (Button) dialogView.findViewById(R.id.onButton);
                Button offButton = (Button) dialogView.findViewById(R.id.offButton);

                owner.activity.getClass();
                // The dialog is prefilled from the service's repeatCount: 0 leaves it blank, a
                // preset count checks the matching radio button, and a custom count is written
                // into the text field.
                if (AppActivity.playerService.repeatCount != 0) {
                    if (AppActivity.presetRepeatCount) {
                        owner.activity.getClass();
                        // Only 3, 5, 9, 11 and 108 have buttons; with presetRepeatCount set and a
                        // count of 7, nothing is checked.
                        switch (AppActivity.playerService.repeatCount) {
                            case 3:
                                radio3.setChecked(true);
                                break;
                            case 5:
                                radio5.setChecked(true);
                                break;
                            case 9:
                                radio9.setChecked(true);
                                break;
                            case 11:
                                radio11.setChecked(true);
                                break;
                            case 108:
                                radio108.setChecked(true);
                                break;
                            default:
                                break;
                        }
                    } else {
                        owner.activity.getClass();
                        countEditText.setText(String.valueOf(AppActivity.playerService.repeatCount));
                    }
                }

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(owner.activity);
                dialogBuilder.setView(dialogView);
                dialogBuilder.setTitle(R.string.cristiana_txt_how_many_times_to_repeat);
                // show() both displays the dialog and returns it; the buttons are wired afterwards
                // because their listeners are given this instance.
                AlertDialog alertDialog = dialogBuilder.show();

                onButton.setOnClickListener(new RepeatCountClickListener(owner, radioGroup, dialogView, countEditText, alertDialog));
                offButton.setOnClickListener(new DismissClickListener(owner, 4, alertDialog));
                break;
            case 3:
                // Controls are disabled and pending progress callbacks removed before the service
                // changes track; the previous-track branch below repeats the same order.
                owner.setControlsEnabled(false);
                owner.progressHandler.removeCallbacks(owner.progressRunnable);
                owner.activity.getClass();
                AppActivity.playerService.playNext();
                break;
            case 2:
                owner.setControlsEnabled(false);
                owner.progressHandler.removeCallbacks(owner.progressRunnable);
                owner.activity.getClass();
                AppActivity.playerService.playPrevious();
                break;
            case 1:
                // Nothing happens when no service exists; otherwise a playing service is paused
                // and the button shows the paused state.
                if (AppActivity.playerService != null) {
                    owner.activity.getClass();
                    if (AppActivity.isPlaying()) {
                        owner.activity.getClass();
                        AppActivity.playerService.pause();
                        owner.updatePlayButton(false);
                    } else {
                        Log.e("isFromMiniPlayer", String.valueOf(AppActivity.fromMiniPlayer));
                        // Resuming is unconditional when source is CATEGORY_MINI_PLAYER, or HOME
                        // with fromMiniPlayer set, and that flag is then consumed. Any other
                        // source plays only once service.prepared is true; for example HOME with
                        // the flag false and an unprepared service leaves playback stopped.
                        if (!owner.source.equalsIgnoreCase("CATEGORY_MINI_PLAYER") && (!owner.source.equalsIgnoreCase("HOME") || !AppActivity.fromMiniPlayer)) {
                            MediaPlayerService service = AppActivity.playerService;
                            if (service != null) {
                                b = service.prepared;
                            }
                            if (b) {
                                owner.activity.getClass();
                                AppActivity.playerService.play();
                                owner.updatePlayButton(true);
                            }
                        } else {
                            AppActivity.fromMiniPlayer = false;
                            owner.activity.getClass();
                            AppActivity.playerService.play();
                            owner.updatePlayButton(true);
                        }
                        // After any resume attempt, even one skipped because the service was not
                        // prepared, the play button is disabled and made unclickable.
                        owner.playButton.setEnabled(false);
                        owner.playButton.setClickable(false);
                    }
                }
                break;
        }
    }

    /**
     * Stores the owner fragment and the action id; the listener holds no other state.
     */
    public PlayerClickListener(StreamingPlayerFragment streamingPlayerFragment, int i) {
        this.id = i;
        this.owner = streamingPlayerFragment;
    }

}
