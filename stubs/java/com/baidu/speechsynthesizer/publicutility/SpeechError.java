package com.baidu.speechsynthesizer.publicutility;

/**
 * Stand-in for the Baidu offline speech synthesis SDK (not served): an error code and its description.
 */
public class SpeechError {
    public final int code;
    public final String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "SpeechError(" + code + "): " + description;
    }
}
