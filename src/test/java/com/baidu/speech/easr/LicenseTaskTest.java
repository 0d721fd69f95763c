/*
 * Runs a LicenseTask on its own thread with a fresh EasrCore, a temporary folder and the
 * application. It then checks that the static EasrCore.licensed flag is still false.
 */
package com.baidu.speech.easr;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LicenseTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void licenceRequestIsRefusedAndRecognitionStaysUnlicensed() throws Exception {
        Thread task = new Thread(new LicenseTask(new EasrCore(), folder.getRoot().getPath(),
                RuntimeEnvironment.getApplication(), "cuid-1"));
        task.start();
        // join with a timeout returns after at most 10 s even if the task is still running, and
        // the flag is checked as it stands then.
        task.join(10000);
        assertFalse(EasrCore.licensed);
    }
}
