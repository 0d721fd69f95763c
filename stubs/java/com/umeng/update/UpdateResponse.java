package com.umeng.update;

/**
 * Stand-in for the Umeng auto-update SDK (not served): what the update check found.
 */
public class UpdateResponse {
    public final String version;

    public UpdateResponse(String version) {
        this.version = version;
    }
}
