/*
 * Obtains an engine license on a worker thread: it picks a writable license directory, gathers
 * device stats, calls the native GetLicense with the cuid, and marks EasrCore as licensed on
 * success.
 */
package com.baidu.speech.easr;

import android.content.Context;

import java.io.File;

class LicenseTask implements Runnable {
    final String cuid;
    final Context context;
    final String licensePath;
    final EasrCore owner;

    LicenseTask(EasrCore owner, String licensePath, Context context, String cuid) {
        this.owner = owner;
        this.licensePath = licensePath;
        this.context = context;
        this.cuid = cuid;
    }

    @Override
    public void run() {
        String path = this.licensePath;
        // Use the default location when the given license path is not writable
        if (!new File(path).canWrite()) {
            path = EasrCore.fallbackPath;
        }
        EasrCore.logger.info("licensePath: " + path);
        String stat = DeviceUtils.deviceInfoProvider.getStat(this.context, null);
        // The chosen path, possibly the fallback, is where the native call works with the license.
        int getLicenseRet = easrNativeJni.GetLicense(this.context, this.cuid, stat, path);
        EasrCore.logger.info("GetLicense getLicenseRet " + getLicenseRet);
        EasrCore.logger.info("cuid: " + this.cuid + ", stat: " + stat);
        // Only a positive result counts as success; zero or negative leaves the licensed flag
        // unchanged rather than clearing it.
        if (getLicenseRet > 0) {
            EasrCore.licensed = true;
        }
    }
}
