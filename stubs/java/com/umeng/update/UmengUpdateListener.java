package com.umeng.update;

/**
 * Stand-in for the Umeng auto-update SDK (not served): receives the result of UmengUpdateAgent.update.
 */
public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
