/*
 * Runs a small state machine around one SpeechRecognizer. A press in IDLE starts listening (INIT),
 * and the ready callback moves to READY_SPEECH. Release or end of speech moves to IN_RECOGNITION,
 * and results or errors end in RESULT or ERROR. setState is the only place the state changes and
 * the only caller of onStateChanged. Results and errors that arrive in IDLE are dropped. After
 * RESULT or ERROR the owner must set IDLE before another press starts listening.
 */
package mfe.com.mfewordcard.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mfe.com.mfeutils.audio.AudioUtils;
import mfe.com.mfewordcard.R;

/**
 * Push-to-talk English recognition over the system SpeechRecognizer: pressing the touch view
 * starts listening, releasing it ends the speech. Every state change reaches the listener before
 * the results or the error that it belongs to. The bdspeech sounds mark start, end, success, error
 * and cancel.
 */
public class MySpeechRecognition implements RecognitionListener, View.OnTouchListener {

    public enum MSR_STATE {
        MSR_IDLE, MSR_INIT, MSR_READY_SPEECH, MSR_IN_RECOGNITION, MSR_RESULT, MSR_ERROR
    }

    public interface RecognitionCallback {
        void onResults(List<String> results);

        void onError(int error);

        /**
         * The level runs from 0 to about 5461 at full voice.
         */
        void onVolumeChanged(float volume);

        void onStateChanged(MSR_STATE oldState, MSR_STATE newState);
    }

    /**
     * The rms level in dB that the recogniser reports for a loud voice; it is shown as full scale.
     */
    private static final float FULL_RMS_DB = 10f;
    /**
     * This is the value reported at FULL_RMS_DB; 5 dB maps to 5 / 10 * 5461 = 2730.5.
     */
    public static final float FULL_VOLUME = 5461f;

    private final Context context;
    private SpeechRecognizer recognizer;
    private RecognitionCallback listener;
    private View touchView;
    private MSR_STATE state = MSR_STATE.MSR_IDLE;

    public MySpeechRecognition(Context context) {
        this.context = context;
        // One recognizer serves every session of this object until destroy.
        recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(this);
    }

    public void setTouchView(View view) {
        touchView = view;
        view.setOnTouchListener(this);
    }

    public void setListener(RecognitionCallback listener) {
        this.listener = listener;
    }

    public MSR_STATE getState() {
        return state;
    }

    /**
     * Moving to idle from outside cancels a running recognition.
     */
    public void setState(MSR_STATE newState) {
        if (newState == MSR_STATE.MSR_IDLE && (state == MSR_STATE.MSR_READY_SPEECH
                || state == MSR_STATE.MSR_IN_RECOGNITION)) {
            // The cancel comes before the state becomes IDLE. Any results or errors the recognizer
            // still delivers then meet the IDLE checks and are dropped.
            recognizer.cancel();
            AudioUtils.play(context, R.raw.bdspeech_recognition_cancel, true);
        }
        MSR_STATE oldState = state;
        state = newState;
        // Setting the state it already has reports nothing.
        if (listener != null && oldState != newState) {
            listener.onStateChanged(oldState, newState);
        }
    }

    public void destroy() {
        if (touchView != null) {
            touchView.setOnTouchListener(null);
        }
        // With the listener cleared, callbacks that still arrive after destroy reach nobody. The
        // state itself is left as it was.
        listener = null;
        recognizer.cancel();
        recognizer.destroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press in any other state, including during a session or after a result, starts
                // nothing.
                if (state == MSR_STATE.MSR_IDLE) {
                    setState(MSR_STATE.MSR_INIT);
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
                    // Asks for up to 10 candidates; onResults passes them on as the results list.
                    intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);
                    recognizer.startListening(intent);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == MSR_STATE.MSR_INIT) {
                    // released before the recogniser was ready: nothing was heard
                    recognizer.cancel();
                    setState(MSR_STATE.MSR_IDLE);
                } else if (state == MSR_STATE.MSR_READY_SPEECH) {
                    recognizer.stopListening();
                    // Called directly so that the end sound and the move to IN_RECOGNITION happen
                    // on release. The recognizer's own later onEndOfSpeech then finds READY_SPEECH
                    // gone and does nothing.
                    onEndOfSpeech();
                }
                break;
        }
        // Always consuming the touch keeps the press's later UP or CANCEL coming to this listener.
        return true;
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        // Only the session this object started and is still waiting on plays the start sound.
        if (state == MSR_STATE.MSR_INIT) {
            AudioUtils.play(context, R.raw.bdspeech_recognition_start, true);
            setState(MSR_STATE.MSR_READY_SPEECH);
        }
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        if (listener != null && state == MSR_STATE.MSR_READY_SPEECH) {
            // Negative levels count as silence. Levels above 10 dB exceed FULL_VOLUME; for
            // example, 12 dB gives 6553.2. Levels are passed on only while ready for speech.
            listener.onVolumeChanged(Math.max(rmsdB, 0f) / FULL_RMS_DB * FULL_VOLUME);
        }
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        if (state == MSR_STATE.MSR_READY_SPEECH) {
            AudioUtils.play(context, R.raw.bdspeech_speech_end, true);
            setState(MSR_STATE.MSR_IN_RECOGNITION);
        }
    }

    @Override
    public void onError(int error) {
        // The state moves to ERROR before the error is passed on, so a listener reading getState
        // inside onError already sees ERROR.
        if (state != MSR_STATE.MSR_IDLE) {
            AudioUtils.play(context, R.raw.bdspeech_recognition_error, true);
            setState(MSR_STATE.MSR_ERROR);
            if (listener != null) {
                listener.onError(error);
            }
        }
    }

    @Override
    public void onResults(Bundle results) {
        if (state != MSR_STATE.MSR_IDLE) {
            // A missing result list is passed on as an empty list, never null.
            ArrayList<String> nbest = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            AudioUtils.play(context, R.raw.bdspeech_recognition_success, true);
            setState(MSR_STATE.MSR_RESULT);
            if (listener != null) {
                listener.onResults(nbest == null ? new ArrayList<String>() : nbest);
            }
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
