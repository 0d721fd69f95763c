package com.baidu.speechsynthesizer.publicutility;

/**
 * Stand-in for the Baidu offline speech synthesis SDK (not served): told when a SpeechPlayer ends.
 */
public interface SpeechPlayerListener {
    void onFinished(SpeechPlayer player);

    void onError(SpeechPlayer player, SpeechError error);
}
