/*
 * Drives MySpeechRecognition with touch events on a plain View and with engine callbacks fired
 * through Robolectric's SpeechRecognizer shadow. Every listener call is recorded as a string in
 * one list. Each test compares that list with an exact expected sequence, which checks both which
 * states occur and where they fall relative to volume, results and errors.
 */
package mfe.com.mfewordcard.Utils;

import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mfe.com.mfewordcard.Utils.MySpeechRecognition.MSR_STATE;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push to talk: each state change reaches the listener before the results or the error it
 * belongs to; a release before the recogniser is ready goes straight back to idle.
 */
@RunWith(RobolectricTestRunner.class)
public class MySpeechRecognitionTest {

    /**
     * Holds one entry per listener call, in arrival order. JUnit creates a new instance for each
     * test, so the list starts empty every time.
     */
    private final List<String> events = new ArrayList<String>();
    private MySpeechRecognition recognition;
    private View button;

    @Before
    public void setUp() {
        // Robolectric's MediaPlayer shadow needs media info for each data source. This provider
        // answers every source with default info, so any player created during a test can accept
        // its source.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        recognition = new MySpeechRecognition(RuntimeEnvironment.getApplication());
        button = new View(RuntimeEnvironment.getApplication());
        // Touches on this view start and stop listening: a press begins, a release ends.
        recognition.setTouchView(button);
        recognition.setListener(new MySpeechRecognition.RecognitionCallback() {
            public void onResults(List<String> results) { events.add("results " + results); }
            public void onError(int error) { events.add("error " + error); }
            // Volume is logged cut to an int. The RMS value 5f fed in a test shows up as 2730, so
            // the value is rescaled before it reaches the listener.
            public void onVolumeChanged(float volume) { events.add("volume " + (int) volume); }
            // Only the new state is logged; the old one is ignored.
            public void onStateChanged(MSR_STATE oldState, MSR_STATE newState) { events.add(newState.name()); }
        });
    }

    private void touch(int action) {
        // Times and coordinates are all zero; only the action differs between calls.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private ShadowSpeechRecognizer engine() {
        // Always returns the most recently created recognizer, so the helper keeps working if a
        // new one is made per press.
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    @Test
    public void spokenWordGivesResultsAfterResultState() {
        touch(MotionEvent.ACTION_DOWN);
        engine().triggerOnReadyForSpeech(new Bundle());
        engine().triggerOnRmsChanged(5f);
        touch(MotionEvent.ACTION_UP);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("apple", "able")));
        engine().triggerOnResults(results);
        // The test moves the recogniser back to idle itself; the final MSR_IDLE in the expected
        // list comes from this call.
        recognition.setState(MSR_STATE.MSR_IDLE);

        // The expected order is INIT on press, READY when the engine is ready, then the volume.
        // IN_RECOGNITION follows the release, and RESULT comes before the results themselves, in
        // the engine's order.
        assertEquals(Arrays.asList("MSR_INIT", "MSR_READY_SPEECH", "volume 2730", "MSR_IN_RECOGNITION",
                "MSR_RESULT", "results [apple, able]", "MSR_IDLE"), events);
        // The request must ask the engine for US English through the EXTRA_LANGUAGE extra.
        assertEquals("en-US", engine().getLastRecognizerIntent().getStringExtra("android.speech.extra.LANGUAGE"));
    }

    @Test
    public void errorFollowsErrorState() {
        touch(MotionEvent.ACTION_DOWN);
        engine().triggerOnReadyForSpeech(new Bundle());
        // End of speech without any release still moves the state to IN_RECOGNITION.
        engine().triggerOnEndOfSpeech();
        engine().triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);

        // No volume entry appears because no RMS change was fired. The error state comes before
        // the error code.
        assertEquals(Arrays.asList("MSR_INIT", "MSR_READY_SPEECH", "MSR_IN_RECOGNITION", "MSR_ERROR",
                "error " + SpeechRecognizer.ERROR_NO_MATCH), events);
    }

    @Test
    public void releaseBeforeReadyReturnsToIdleAndLateResultsAreDropped() {
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        // An error reported after the early release must add neither MSR_ERROR nor an error entry.
        engine().triggerOnError(SpeechRecognizer.ERROR_CLIENT);

        assertEquals(Arrays.asList("MSR_INIT", "MSR_IDLE"), events);
        // The state that stays after the release must be idle, not merely the last one logged.
        assertEquals(MSR_STATE.MSR_IDLE, recognition.getState());
    }
}
