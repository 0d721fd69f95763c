package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.model.Reply;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng feedback SDK (not served; its feedback service can't be had).
 * The developer's replies are the non-empty lines of the UTF-8 text file that the system property
 * "mfe.umeng.feedback.replies" names (unset or missing: none). sync() hands on, on the main
 * thread, the lines it has not handed on before; the feedback "screen" is a plain dialog of them.
 */
public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    private List<Reply> readReplies() {
        List<Reply> replies = new ArrayList<Reply>();
        String path = System.getProperty("mfe.umeng.feedback.replies");
        if (path == null) return replies;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            try {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    if (line.trim().length() > 0) replies.add(new Reply(line.trim()));
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return replies;
    }

    public void sync(final SyncListener listener) {
        List<Reply> all = readReplies();
        SharedPreferences prefs = context.getSharedPreferences("umeng_fb_stub", Context.MODE_PRIVATE);
        int seen = Math.min(prefs.getInt("received", 0), all.size());
        prefs.edit().putInt("received", all.size()).apply();
        final List<Reply> fresh = new ArrayList<Reply>(all.subList(seen, all.size()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onReceiveDevReply(fresh);
                listener.onSendUserReply(new ArrayList<Reply>());
            }
        });
    }

    public void startFeedbackActivity() {
        StringBuilder text = new StringBuilder();
        for (Reply reply : readReplies()) text.append(reply.content).append('\n');
        new AlertDialog.Builder(context).setMessage(text.toString().trim())
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
