package com.baidu.speechsynthesizer.publicutility;

import java.io.File;

/**
 * Stand-in for the Baidu offline speech synthesis SDK (not served): checks of a voice model file.
 * The SpeechSynthesizer stand-in needs no model, so no parameter is known from one.
 */
public class DataInfoUtils {
    public static boolean verifyDataFile(String path) {
        return path != null && new File(path).isFile();
    }

    public static String getDataFileParam(String path, int type) {
        return null;
    }
}
