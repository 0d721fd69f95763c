package com.umeng.fb.model;

/**
 * Stand-in for the Umeng feedback SDK (not served): one message of a feedback conversation.
 */
public class Reply {
    public final String content;

    public Reply(String content) {
        this.content = content;
    }
}
