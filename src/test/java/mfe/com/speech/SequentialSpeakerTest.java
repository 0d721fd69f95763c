/*
 * Checks SequentialSpeaker and AndroidTts on Robolectric's shadowed TextToSpeech, made ready by
 * firing its init listener with SUCCESS. The callback logs each start, done and finish into
 * events, so a test compares the whole order as one string. The tests cover a list spoken in
 * order, an error that ends the run early, and a speak refused after shutdown.
 */
package mfe.com.speech;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SequentialSpeakerTest {
    /**
     * JUnit makes a new test object for each test, so each test starts with an empty log.
     */
    private final List<String> events = new ArrayList<String>();

    private final SequentialSpeaker.SpeakCallback callback = new SequentialSpeaker.SpeakCallback() {
        @Override
        public void onItemStarted(int order) {
            events.add("start " + order);
        }

        @Override
        public void onItemDone(int order) {
            events.add("done " + order);
        }

        @Override
        public void onFinished(boolean ok) {
            events.add("finished " + ok);
        }
    };

    private AndroidTts readyTts() {
        // Marks UK English as available on the shadow engine, then fires the init listener with
        // SUCCESS so isReady holds.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        AndroidTts tts = new AndroidTts(RuntimeEnvironment.getApplication(), null);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(tts.isReady());
        return tts;
    }

    @Test
    public void speaksTheListInOrder() {
        AndroidTts tts = readyTts();
        SequentialSpeaker.speakSequentially(RuntimeEnvironment.getApplication(),
                new ArrayList<String>(Arrays.asList("one", "two", "three")), tts, callback);
        // Idling the main looper runs the items through, so all three are spoken before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("one", "two", "three"),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
        // Each item starts and is done before the next starts, and finished true comes last.
        assertEquals("[start 0, done 0, start 1, done 1, start 2, done 2, finished true]", events.toString());
    }

    @Test
    public void anErrorEndsTheSequenceAndKeepsTheRest() {
        AndroidTts tts = readyTts();
        List<String> list = new ArrayList<String>(Arrays.asList("one", "two"));
        SequentialSpeaker.speakSequentially(RuntimeEnvironment.getApplication(), list, tts, callback);
        // The error is reported for the utterance "one", the first item's text.
        tts.onError("one");
        // The error stops the sequence before done 0 and reports finished false; the caller's list
        // still holds both items.
        assertEquals("[start 0, finished false]", events.toString());
        assertEquals(Arrays.asList("one", "two"), list);
    }

    @Test
    public void aRefusedSpeakLeavesTheSpeakerReady() {
        AndroidTts tts = readyTts();
        tts.shutdown();
        // After shutdown the speak is refused, yet isReady must still read true.
        assertFalse(tts.speak("one"));
        assertTrue(tts.isReady());
    }
}
