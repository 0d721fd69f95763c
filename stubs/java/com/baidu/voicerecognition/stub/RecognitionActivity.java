package com.baidu.voicerecognition.stub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import java.util.ArrayList;

import mfe.com.mfeutils.audio.AudioUtils;

/**
 * Stand-in for the Baidu speech recognition SDK's screen (not served), which answers the action
 * com.baidu.action.RECOGNIZE_SPEECH. It listens once in English with the platform
 * SpeechRecognizer, plays the caller's sound_start, sound_end, sound_error and sound_cancel
 * extras (raw resource ids), and returns RESULT_OK with "results_recognition", the recognizer's
 * candidates, or RESULT_CANCELED on an error or back. The SDK's candidates end with a
 * two-character tail which the caller removes; here it is TAIL.
 */
public class RecognitionActivity extends Activity implements RecognitionListener {
    static final String TAIL = "。 ";

    private SpeechRecognizer recognizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("Say a word…");
        setContentView(view);
        recognizer = SpeechRecognizer.createSpeechRecognizer(this);
        recognizer.setRecognitionListener(this);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        recognizer.startListening(intent);
    }

    private void play(String sound) {
        int rawId = getIntent().getIntExtra(sound, 0);
        if (rawId != 0) {
            AudioUtils.play(this, rawId, true);
        }
    }

    @Override
    public void onBackPressed() {
        recognizer.cancel();
        play("sound_cancel");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        recognizer.destroy();
        super.onDestroy();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        play("sound_start");
    }

    @Override
    public void onEndOfSpeech() {
        play("sound_end");
    }

    @Override
    public void onError(int error) {
        play("sound_error");
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> candidates = new ArrayList<String>();
        ArrayList<String> nbest = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (nbest != null) {
            for (String candidate : nbest) {
                candidates.add(candidate + TAIL);
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("results_recognition", candidates));
        finish();
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
