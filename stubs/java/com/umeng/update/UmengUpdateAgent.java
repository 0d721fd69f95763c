package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Umeng auto-update SDK (not served; its update service can't be had).
 * The newest version on offer is the versionCode that the system property
 * "mfe.umeng.update.version" names; unset, no update is on offer. update() compares it with
 * the app's own versionCode and answers on the main thread.
 */
public class UmengUpdateAgent {
    private static UmengUpdateListener listener;
    private static boolean autoPopup = true;

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateListener(UmengUpdateListener l) {
        listener = l;
    }

    public static void update(final Context context) {
        int current = 0;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String offered = System.getProperty("mfe.umeng.update.version");
        final UpdateResponse response = offered != null && Integer.parseInt(offered.trim()) > current
                ? new UpdateResponse(offered.trim()) : null;
        final UmengUpdateListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onUpdateReturned(response != null ? UpdateStatus.Yes : UpdateStatus.No, response);
                if (autoPopup && response != null) showUpdateDialog(context, response);
            }
        });
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        new AlertDialog.Builder(context)
                .setMessage("New version: " + response.version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
