package com.baidu.speechsynthesizer.publicutility;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.baidu.speechsynthesizer.SpeechSynthesizer;

/**
 * Stand-in for the Baidu offline speech synthesis SDK (not served): plays audio that the
 * SpeechSynthesizer stand-in made (16 kHz, 16-bit mono PCM) through an AudioTrack, on its own
 * thread, then tells the listener (if any).
 */
public class SpeechPlayer {
    private final SpeechPlayerListener listener;

    public SpeechPlayer(Context context, SpeechPlayerListener listener) {
        this.listener = listener;
    }

    public static boolean play(byte[] pcm, int streamType) {
        int size = Math.max(AudioTrack.getMinBufferSize(SpeechSynthesizer.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 4096);
        try {
            AudioTrack track = new AudioTrack(streamType, SpeechSynthesizer.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
            try {
                track.play();
                return track.write(pcm, 0, pcm.length & ~1) >= 0;
            } finally {
                track.stop();
                track.release();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void playAudioData(final byte[] data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = play(data, AudioManager.STREAM_MUSIC);
                if (listener == null) return;
                if (ok) listener.onFinished(SpeechPlayer.this);
                else listener.onError(SpeechPlayer.this, new SpeechError(-1, "audio output failed"));
            }
        }, "SpeechPlayer").start();
    }
}
