package com.baidu.speech.easr;

import java.util.logging.Logger;

/**
 * Stand-in for the Baidu offline speech recognition SDK (not served): only the state that
 * LicenseTask reads and sets. Recognition is licensed only once the licence server grants a
 * licence, and its stand-in (easrNativeJni) never does.
 */
public class EasrCore {
    static String fallbackPath = "/sdcard/baidu_easr_license.dat";
    static final Logger logger = Logger.getLogger("EasrCore");
    static boolean licensed = false;
}
