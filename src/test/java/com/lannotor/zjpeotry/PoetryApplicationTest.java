/*
 * Drives app start-up against the stub server: clearing the stored user and rerunning
 * Application.onCreate must register and store a name and token, a later content log must send
 * that name, and a second start must validate with it.
 */
package com.lannotor.zjpeotry;

import android.os.Looper;

import com.lannotor.zjpeotry.utils.AppHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PoetryApplicationTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /** Idles the main looper until the condition holds (at most 5 s). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each pass sleeps 50 ms so background replies can arrive, then idles the main looper to
        // run their posted callbacks; on timeout it returns quietly and the following asserts
        // fail.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startRegistersWithoutANameValidatesWithOneAndRequestsCarryTheName() throws Exception {
        AppHelper.getInstance().setUser("", "");
        RuntimeEnvironment.getApplication().onCreate();
        await(() -> !AppHelper.getInstance().getUserName().isEmpty());
        String name = AppHelper.getInstance().getUserName();
        assertFalse(name.isEmpty());
        assertFalse(AppHelper.getInstance().getToken().isEmpty());
        assertFalse(StubServer.received("reg").isEmpty());

        // Counts are taken before each action so the check reads the request at index logs or
        // valids, the first one sent afterwards, not an older one from start-up.
        int logs = StubServer.received("log").size();
        AppHelper.getInstance().ReadContentLog("16", "0");
        await(() -> StubServer.received("log").size() > logs);
        assertEquals(name, StubServer.received("log").get(logs).get("user"));

        int valids = StubServer.received("valid").size();
        RuntimeEnvironment.getApplication().onCreate();
        await(() -> StubServer.received("valid").size() > valids);
        assertEquals(name, StubServer.received("valid").get(valids).get("name"));
    }
}
