/*
 * Checks UpdateLoader against a local UpdateServer that each test starts and stops. The tests
 * treat 5 as the version the server offers: requesting with 3 or 4 finds an update and 5 does not.
 * They cover the synchronous call, the order of the asynchronous callbacks, and a stopped server.
 */
package app.update;

import android.os.Looper;

import app.update.server.UpdateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateLoaderTest {
    private UpdateServer server;

    @Before
    public void startServer() throws Exception {
        server = new UpdateServer(0, 5);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void executeSyncFindsAnUpdateOnlyForAnOlderVersion() {
        UpdateLoader loader = new UpdateLoader();
        // An older installed version (3 < 5) yields UPDATE_AVAILABLE, and an equal one (5) yields
        // NO_UPDATE.
        assertEquals(UpdateResult.ResultCode.UPDATE_AVAILABLE, loader.executeSync(new UpdateRequest(server.url(), 3)));
        assertEquals(UpdateResult.ResultCode.NO_UPDATE, loader.executeSync(new UpdateRequest(server.url(), 5)));
    }

    @Test
    public void executeAsyncCallsOnStartThenOnResult() throws Exception {
        final List<String> events = new ArrayList<String>();
        new UpdateLoader().executeAsync(new UpdateRequest(server.url(), 4), new UpdateLoader.UpdateListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onResult(UpdateResult.ResultCode resultCode) {
                events.add(resultCode.name());
            }
        });
        // Polls up to 100 times at 50 ms, about 5 s, idling the main looper so callbacks posted to
        // it run; it stops once both events arrive.
        for (int i = 0; i < 100 && events.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Also fixes the order: onStart is delivered before onResult.
        assertEquals("[start, UPDATE_AVAILABLE]", events.toString());
    }

    @Test
    public void unreachableServerGivesFail() {
        String url = server.url();
        // The URL is taken before stopping, so the request goes to a real address that no longer
        // answers and must come back as FAIL rather than an exception.
        server.stop();
        assertEquals(UpdateResult.ResultCode.FAIL, new UpdateLoader().executeSync(new UpdateRequest(url, 3)));
    }
}
