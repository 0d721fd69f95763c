/*
 * Checks the synthesizer wrapper, built with the "id" and "key" strings: a synthesis writes its
 * audio to the given file, creating missing folders, and playEncodedAudio sends the same bytes to
 * an AudioTrack. Two more tests check that a refused request returns false without blocking the
 * next one, and that audio arriving for a speak request leaves the last synthesis file as it was.
 */
package mfe.com.speech;

import android.media.AudioFormat;
import android.media.AudioTrack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mfe.com.mfeutils.file.FileUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaiduTtsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void voiceFileIsWrittenAndPlayed() throws Exception {
        BaiduTts tts = new BaiduTts(RuntimeEnvironment.getApplication(), "id", "key", null, 2);
        // The voice/cn folders don't exist yet, so the call must create them.
        String path = new File(folder.getRoot(), "voice/cn/ni_hao").getPath();
        assertTrue(tts.synthesizeToFile("你好", path));
        byte[] voice = FileUtils.readBytes(path);
        // 2 * 2400 * 2 is 9600 bytes.
        assertEquals(2 * 2400 * 2, voice.length);

        final ByteArrayOutputStream played = new ByteArrayOutputStream();
        final CountDownLatch done = new CountDownLatch(1);
        // Playback happens off the test thread, so each write to the shadowed AudioTrack is
        // collected and the latch is released on the first.
        ShadowAudioTrack.addAudioDataListener(new ShadowAudioTrack.OnAudioDataWrittenListener() {
            @Override
            public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
                played.write(data, 0, data.length);
                done.countDown();
            }
        });
        BaiduTts.playEncodedAudio(path);
        // Waits up to ten seconds for playback, then expects the played bytes to equal the file
        // byte for byte.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertArrayEquals(voice, played.toByteArray());
    }

    @Test
    public void aRefusedRequestFailsAtOnceAndFreesTheSynthesizer() {
        BaiduTts tts = new BaiduTts(RuntimeEnvironment.getApplication(), "id", "key", null, 2);
        String path = new File(folder.getRoot(), "voice").getPath();
        // Empty text is refused at once; the next call still succeeding shows the refusal left the
        // synthesizer free.
        assertFalse(tts.synthesizeToFile("", path));
        assertTrue(tts.synthesizeToFile("好", path));
    }

    @Test
    public void speakingLeavesTheLastVoiceFileAsWritten() {
        BaiduTts tts = new BaiduTts(RuntimeEnvironment.getApplication(), "id", "key", null, 2);
        String path = new File(folder.getRoot(), "voice").getPath();
        assertTrue(tts.synthesizeToFile("好", path));
        byte[] voice = FileUtils.readBytes(path);
        assertTrue(tts.speak("你好"));
        // the SDK hands on a speak request's audio as it does a synthesis's
        tts.onNewDataArrive(tts.getSynthesizer(), new byte[4], true);
        assertArrayEquals(voice, FileUtils.readBytes(path));
    }
}
