package com.baidu.speechsynthesizer;

import android.content.Context;
import android.media.AudioManager;

import com.baidu.speechsynthesizer.publicutility.SpeechError;
import com.baidu.speechsynthesizer.publicutility.SpeechPlayer;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the Baidu offline speech synthesis SDK (not served). Its "voice" is a tone per
 * character of the text (16 kHz, 16-bit mono PCM, pitch from the character), made on a worker
 * thread that calls the listener: synthesize hands the audio on one chunk per character, the
 * last one flagged; speak plays it and ends with onSpeechFinish (or onError).
 */
public class SpeechSynthesizer {
    public static final int SAMPLE_RATE = 16000;

    private final SpeechSynthesizerListener listener;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "SpeechSynthesizer");
            t.setDaemon(true);
            return t;
        }
    });
    private int streamType = AudioManager.STREAM_MUSIC;
    private boolean released = false;

    private SpeechSynthesizer(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public static SpeechSynthesizer newInstance(int mode, Context context, String holder,
                                                SpeechSynthesizerListener listener) {
        return new SpeechSynthesizer(listener);
    }

    /** The stand-in has no online service, so it needs no key. */
    public void setApiKey(String apiKey, String secretKey) {
    }

    /** The stand-in makes its tones without model or licence files, so it needs no parameter. */
    public int setParam(String key, String value) {
        return 0;
    }

    public void setAudioStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int initEngine() {
        return 0;
    }

    /** A tone for the character, then a short silence. */
    static byte[] voice(char c) {
        int tone = SAMPLE_RATE * 120 / 1000;
        int gap = SAMPLE_RATE * 30 / 1000;
        byte[] out = new byte[(tone + gap) * 2];
        double freq = 220 + (c % 64) * 15;
        for (int i = 0; i < tone; i++) {
            short s = (short) (8000 * Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE));
            out[2 * i] = (byte) s;
            out[2 * i + 1] = (byte) (s >> 8);
        }
        return out;
    }

    public int synthesize(final String text) {
        if (released || text == null || text.length() == 0) return -1;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                listener.onStartWorking(SpeechSynthesizer.this);
                int n = text.length();
                for (int i = 0; i < n; i++) {
                    listener.onNewDataArrive(SpeechSynthesizer.this, voice(text.charAt(i)), i == n - 1);
                    listener.onBufferProgressChanged(SpeechSynthesizer.this, (i + 1) * 100 / n);
                }
                listener.onSynthesizeFinish(SpeechSynthesizer.this);
            }
        });
        return 0;
    }

    public int speak(final String text) {
        if (released || text == null || text.length() == 0) return -1;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                listener.onStartWorking(SpeechSynthesizer.this);
                ByteArrayOutputStream audio = new ByteArrayOutputStream();
                for (int i = 0; i < text.length(); i++) {
                    byte[] chunk = voice(text.charAt(i));
                    audio.write(chunk, 0, chunk.length);
                }
                listener.onSynthesizeFinish(SpeechSynthesizer.this);
                listener.onSpeechStart(SpeechSynthesizer.this);
                if (SpeechPlayer.play(audio.toByteArray(), streamType)) {
                    listener.onSpeechProgressChanged(SpeechSynthesizer.this, text.length());
                    listener.onSpeechFinish(SpeechSynthesizer.this);
                } else {
                    listener.onError(SpeechSynthesizer.this, new SpeechError(-1, "audio output failed"));
                }
            }
        });
        return 0;
    }

    public void releaseSynthesizer() {
        released = true;
        worker.shutdown();
    }
}
