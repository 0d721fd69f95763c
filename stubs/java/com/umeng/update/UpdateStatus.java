package com.umeng.update;

/**
 * Stand-in for the Umeng auto-update SDK (not served): the status codes handed to
 * UmengUpdateListener.onUpdateReturned.
 */
public final class UpdateStatus {
    public static final int Yes = 0;
    public static final int No = 1;
}
