/*
 * Turns speech recognizer callbacks into the slide activity's pronunciation feedback. Results are
 * compared with the word on the current page to give a score from 100 down to 0. The score is
 * shown on the round indicator and in its text, and delayed handler messages then shake the title
 * on a miss and stop speech after a pause. Errors show a message and stop speech sooner, volume
 * levels fill the level bar, and state changes choose which of the init spinner, ready circle,
 * level bar and pad overlay are visible.
 */
package mfe.com.mfewordcard.activity;

import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.List;

import mfe.com.mfewordcard.R;
import mfe.com.mfewordcard.Utils.MySpeechRecognition;
import mfe.com.mfewordcard.Utils.WordCardUtils;
import mfe.com.mfewordcard.model.WordEntry;

class SpeechRecognitionListener implements MySpeechRecognition.RecognitionCallback {
    final WordSlideActivity activity;

    SpeechRecognitionListener(WordSlideActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResults(List<String> results) {

        // The word comes from the pager position, so words and pager pages must stay
        // index-aligned; with no words (and no page) nothing matches.
        int current = activity.viewPager.getCurrentItem();
        WordEntry wordEntry = current < activity.words.size() ? activity.words.get(current) : null;
        boolean match = false;
        int matchIndex = 0;
        // The loop stops at the first candidate that equals the word once both sides are
        // lower-cased and trimmed, so matchIndex is that candidate's position in the recognizer's
        // list.
        for (int i = 0; wordEntry != null && i < results.size(); i++) {
            if (wordEntry.getWord().toLowerCase().trim().equals(results.get(i).toLowerCase().trim())) {
                matchIndex = i;
                match = true;
                break;
            }
        }

        // every later candidate position costs 10 points
        activity.score = 100;

        if (match) {
            // A match at candidate 0 scores 100 and a match at candidate 2 scores 100 - 2 * 10 =
            // 80. A match at candidate 10 or later gives 0 or less.
            activity.score = activity.score - matchIndex * 10;
        } else {
            // No match, including the case where the page has no word, scores 0.
            activity.score = 0;
        }
        // The same score fills the round indicator without animation and is written as the number
        // followed by the suffix 分.
        activity.readyViewFab.setProgress(activity.score, false);
        activity.readyViewText.setText(activity.score + " 分");
        // A zero score posts MSG_SHAKE_TITLE after 300 ms; any other score plays the bounce animation
        // instead.
        if (activity.score == 0) {
            activity.handler.sendMessageDelayed(activity.handler.obtainMessage(WordSlideActivity.MSG_SHAKE_TITLE), 300);
        } else {
            YoYo.with(Techniques.BounceIn)
                    .duration(600)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(activity.readyViewText);
        }
        // MSG_STOP_SPEECH is posted after 900 ms whatever the score, giving the result time to show.
        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(WordSlideActivity.MSG_STOP_SPEECH), 900);
    }

    @Override
    public void onError(int error) {
        String errorMsg = "";
        switch (error) {
            // ERROR_NO_MATCH gets the "cannot recognise" text; every other code is reported as a
            // network error.
            case SpeechRecognizer.ERROR_NO_MATCH:
                errorMsg = activity.getString(R.string.Recg_message_cannot_recg);
                break;
            default:
                errorMsg = activity.getString(R.string.Recg_message_network_error);
                break;
        }
        activity.readyViewText.setText(errorMsg);
        // After an error, speech stops after 600 ms, sooner than the 900 ms used after a result.
        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(WordSlideActivity.MSG_STOP_SPEECH), 600);
    }


    @Override
    public void onVolumeChanged(float volume) {
        // Scales the level to 0..1, e.g. 2730.5 becomes 0.5 and shows 50 on the bar; anything at
        // or above FULL_VOLUME is capped at 100.
        volume = volume / MySpeechRecognition.FULL_VOLUME;
        volume = volume >= 1 ? 1 : volume;
        activity.volumeProgressBar.setProgress((int) (100 * volume));
    }

    @Override
    public void onStateChanged(MySpeechRecognition.MSR_STATE oldState, MySpeechRecognition.MSR_STATE newState) {

        // While idle, every transition except one into MSR_INIT is ignored, so only a new
        // initialisation changes the views from the idle state.
        if (oldState == MySpeechRecognition.MSR_STATE.MSR_IDLE && newState != MySpeechRecognition.MSR_STATE.MSR_INIT) {
            return;
        }
        switch (newState) {
            // Initialisation hides the ready circle and shows the spinning init progress over the
            // pad overlay.
            case MSR_INIT:
                activity.readyViewFab.setIndeterminate(false);
                activity.readyView.setVisibility(View.INVISIBLE);
                activity.initProgress.spin();
                activity.initProgressView.setVisibility(View.VISIBLE);
                activity.padView.setVisibility(View.VISIBLE);
                break;
            case MSR_IDLE:
                activity.readyViewFab.setIndeterminate(false);
                activity.initProgress.stopSpinning();
                activity.padView.setVisibility(View.GONE);
                // The operation hint snackbar appears only when idle follows init directly, not
                // when idle follows any other state.
                if (oldState == MySpeechRecognition.MSR_STATE.MSR_INIT) {
                    WordCardUtils.showSnackbar(activity.btLayout,
                            activity.getString(R.string.Recg_operation_prompt_message),
                            activity.getString(R.string.Recg_operation_prompt_message_bt));
                }

                break;
            // During recognition the circle spins indeterminately, and the level bar is zeroed and
            // hidden until the next speaking phase.
            case MSR_IN_RECOGNITION:
                activity.readyViewFab.setIndeterminate(true);
                activity.readyViewFab.setColorNormalResId(R.color.recog_circle_recog_color);
                activity.readyViewText.setText(activity.getString(R.string.Recg_message_in_progress));
                activity.volumeProgressBar.setProgress(0);
                activity.volumeProgressBar.setVisibility(View.INVISIBLE);
                activity.readyView.setVisibility(View.VISIBLE);
                activity.initProgress.stopSpinning();
                activity.initProgressView.setVisibility(View.INVISIBLE);
                activity.padView.setVisibility(View.VISIBLE);
                break;
            // Ready-to-speak is the only state that makes the level bar visible, and
            // onVolumeChanged then fills it. The circle shows full progress, and the ready view
            // and its text each pulse for 200 ms.
            case MSR_READY_SPEECH:
                activity.readyViewFab.setIndeterminate(false);
                activity.readyViewFab.setProgress(100, false);
                activity.readyViewFab.setColorNormalResId(R.color.recog_circle_speak_color);
                activity.readyViewText.setText(activity.getString(R.string.REC_read_please));
                activity.volumeProgressBar.setProgress(0);
                activity.volumeProgressBar.setVisibility(View.VISIBLE);
                activity.readyView.setVisibility(View.VISIBLE);
                activity.initProgress.stopSpinning();
                activity.initProgressView.setVisibility(View.INVISIBLE);
                YoYo.with(Techniques.Pulse)
                        .duration(200)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(activity.readyView);
                YoYo.with(Techniques.Pulse)
                        .duration(200)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(activity.readyViewText);

                activity.padView.setVisibility(View.VISIBLE);
                break;
            // Error shows a full circle in the error colour and clears the text, leaving onError
            // to write the message.
            case MSR_ERROR:
                activity.readyViewFab.setIndeterminate(false);
                activity.readyViewFab.setProgress(100, false);
                activity.readyViewFab.setColorNormalResId(R.color.recog_circle_error_color);
                activity.readyViewText.setText("");
                activity.volumeProgressBar.setProgress(0);
                activity.volumeProgressBar.setVisibility(View.INVISIBLE);
                activity.readyView.setVisibility(View.VISIBLE);
                activity.initProgress.stopSpinning();
                activity.initProgressView.setVisibility(View.INVISIBLE);
                activity.padView.setVisibility(View.VISIBLE);
                break;
            // Result sets the circle to 0 in the result colour and clears the text; onResults sets
            // the score on both.
            case MSR_RESULT:
                activity.readyViewFab.setIndeterminate(false);
                activity.readyViewFab.setProgress(0, false);
                activity.readyViewFab.setColorNormalResId(R.color.recog_circle_result_color);
                activity.readyViewText.setText("");
                activity.volumeProgressBar.setProgress(0);
                activity.volumeProgressBar.setVisibility(View.INVISIBLE);
                activity.readyView.setVisibility(View.VISIBLE);
                activity.initProgress.stopSpinning();
                activity.initProgressView.setVisibility(View.INVISIBLE);
                activity.padView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
