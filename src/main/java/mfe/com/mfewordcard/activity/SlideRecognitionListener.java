/*
 * Turns speech recognition events into the slide activity's pronunciation check. Results are
 * compared with the word on the current page to give a score, and errors show a message. Both
 * schedule MSG_RESET through the activity's handler. Volume drives the volume bar, and state
 * changes switch which of the ready button, init spinner, volume bar and pad view are shown. All
 * of its state lives in the activity fields it writes, such as score.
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

class SlideRecognitionListener implements MySpeechRecognition.RecognitionCallback {
    final WordBookSlideActivity activity;

    SlideRecognitionListener(WordBookSlideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResults(List<String> results) {
        boolean bRecognized = false;
        // The word to match is taken from the ViewPager's current item index, so the words list
        // and the pages must share indexes.
        WordCardUtils.NewWordEntry currentWord = activity.words.get(activity.viewPager.getCurrentItem());
        int pos = 0;
        // The comparison ignores case and surrounding whitespace on both sides, and the loop stops
        // at the first match, so pos is that match's rank in the result list.
        for (pos = 0; pos < results.size(); pos++) {
            String recg = results.get(pos);
            if (recg.toLowerCase().trim().equals(currentWord.getEntry().getWord().toLowerCase().trim())) {
                bRecognized = true;
                break;
            }
        }
        // Example: a match at rank 0 gives 100, a match at rank 3 gives 100 - 30 = 70, and no
        // match gives 0.
        activity.score = 100;

        // Each candidate ranked before the match costs 10 points
        if (bRecognized) {
            activity.score -= pos * 10;
        } else {
            activity.score = 0;
        }

        // The score fills the ready button's progress ring, on the same 0 to 100 scale the ready
        // state uses for a full ring.
        activity.readyFab.setProgress(activity.score, false);
        activity.readyText.setText(activity.score + " 分");
        // A zero score sends MSG_SHOW_READY after 300 ms instead of playing the bounce animation on
        // the score text.
        if (activity.score == 0) {
            activity.handler.sendMessageDelayed(activity.handler.obtainMessage(WordBookSlideActivity.MSG_SHOW_READY), 300);
        } else {
            YoYo.with(Techniques.BounceIn)
                    .duration(600)
                    .interpolate(new AccelerateDecelerateInterpolator())
                    .playOn(activity.readyText);
        }
        // MSG_RESET is always sent 900 ms later, whether the score is zero or not.
        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(WordBookSlideActivity.MSG_RESET), 900);
    }

    @Override
    public void onError(int error) {
        String errmsg = "";

        // Every error code other than no match falls to the default branch and shows the network
        // error message.
        switch (error) {
            case SpeechRecognizer.ERROR_NO_MATCH:
                errmsg = activity.getString(R.string.Recg_message_cannot_recg);
                break;
            default:
                errmsg = activity.getString(R.string.Recg_message_network_error);
        }
        activity.readyText.setText(errmsg);

        // MSG_RESET follows 600 ms after an error, sooner than the 900 ms used after results.
        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(WordBookSlideActivity.MSG_RESET), 600);
    }

    @Override
    public void onVolumeChanged(float volume) {
        // Normalize the level to at most 1
        float level = volume / MySpeechRecognition.FULL_VOLUME;
        if (level >= 1) {
            level = 1.0f;
        }
        // Example: a volume of half FULL_VOLUME gives level 0.5 and a bar at 50; anything at or
        // above FULL_VOLUME fills the bar at 100.
        activity.volumeBar.setProgress((int) (level * 100));
    }

    @Override
    public void onStateChanged(MySpeechRecognition.MSR_STATE oldState, MySpeechRecognition.MSR_STATE newState) {

        // The UI updates on every transition except those leaving MSR_IDLE; a move from MSR_IDLE
        // into MSR_INIT is still handled.
        if (oldState != MySpeechRecognition.MSR_STATE.MSR_IDLE || newState == MySpeechRecognition.MSR_STATE.MSR_INIT) {
            switch (newState) {
                // MSR_INIT hides the ready view and shows a spinning init progress; the pad view
                // is made visible here and in every other state except MSR_IDLE.
                case MSR_INIT:
                    activity.readyFab.setIndeterminate(false);
                    activity.readyView.setVisibility(View.INVISIBLE);
                    activity.initProgress.spin();
                    activity.initProgressView.setVisibility(View.VISIBLE);
                    activity.padView.setVisibility(View.VISIBLE);
                    break;
                // Ready for speech: a full ring in the speak colour, a volume bar reset to 0 and
                // shown, and 200 ms pulses on both the ready view and its text.
                case MSR_READY_SPEECH:
                    activity.readyFab.setIndeterminate(false);
                    activity.readyFab.setProgress(100, false);
                    activity.readyFab.setColorNormalResId(R.color.recog_circle_speak_color);
                    activity.readyText.setText(activity.getString(R.string.REC_read_please));
                    activity.volumeBar.setProgress(0);
                    activity.volumeBar.setVisibility(View.VISIBLE);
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
                            .playOn(activity.readyText);
                    activity.padView.setVisibility(View.VISIBLE);
                    break;
                // During recognition the ring turns indeterminate and the volume bar is hidden, so
                // onVolumeChanged then updates an invisible bar.
                case MSR_IN_RECOGNITION:
                    activity.readyFab.setIndeterminate(true);
                    activity.readyFab.setColorNormalResId(R.color.recog_circle_recog_color);
                    activity.readyText.setText(activity.getString(R.string.Recg_message_in_progress));
                    activity.volumeBar.setProgress(0);
                    activity.volumeBar.setVisibility(View.INVISIBLE);
                    activity.readyView.setVisibility(View.VISIBLE);
                    activity.initProgress.stopSpinning();
                    activity.initProgressView.setVisibility(View.INVISIBLE);
                    activity.padView.setVisibility(View.VISIBLE);
                    break;

                // Error and result both stop the spinner, hide the volume bar and clear the text;
                // they differ in ring colour and fill, which is 100 for error and 0 for result.
                case MSR_ERROR:
                    activity.readyFab.setIndeterminate(false);
                    activity.readyFab.setProgress(100, false);
                    activity.readyFab.setColorNormalResId(R.color.recog_circle_error_color);
                    activity.readyText.setText("");
                    activity.volumeBar.setProgress(0);
                    activity.volumeBar.setVisibility(View.INVISIBLE);
                    activity.readyView.setVisibility(View.VISIBLE);
                    activity.initProgress.stopSpinning();
                    activity.initProgressView.setVisibility(View.INVISIBLE);
                    activity.padView.setVisibility(View.VISIBLE);
                    break;
                case MSR_RESULT:
                    activity.readyFab.setIndeterminate(false);
                    activity.readyFab.setProgress(0, false);
                    activity.readyFab.setColorNormalResId(R.color.recog_circle_result_color);
                    activity.readyText.setText("");
                    activity.volumeBar.setProgress(0);
                    activity.volumeBar.setVisibility(View.INVISIBLE);
                    activity.readyView.setVisibility(View.VISIBLE);
                    activity.initProgress.stopSpinning();
                    activity.initProgressView.setVisibility(View.INVISIBLE);
                    activity.padView.setVisibility(View.VISIBLE);
                    break;

                // Idle removes the pad view and stops the spinner but leaves the ready view's
                // visibility as the previous state set it.
                case MSR_IDLE:
                    activity.readyFab.setIndeterminate(false);
                    activity.initProgress.stopSpinning();
                    activity.padView.setVisibility(View.GONE);
                    // Going straight from MSR_INIT to MSR_IDLE shows a snackbar with the operation
                    // prompt and its button text.
                    if (oldState == MySpeechRecognition.MSR_STATE.MSR_INIT) {
                        WordCardUtils.showSnackbar(activity.buttonLayout,
                                activity.getString(R.string.Recg_operation_prompt_message),
                                activity.getString(R.string.Recg_operation_prompt_message_bt));
                    }
                    break;

            }
        }
    }
}
