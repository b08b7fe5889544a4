/*
 * Starts the SDKs, then starts the services the app asked for. It checks that there is exactly one
 * push service and that its first token log matches 36 hex digits and dashes.
 */
package com.welmero.solitaireiaa.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Service;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PushTest extends AppHarness {

    @Test
    public void pushServiceLogsTheTokenThatAutoInitHandsIt() throws Exception {
        startSdks();
        List<Service> services = startServices();
        assertEquals(1, services.size());
        assertTrue(services.get(0) instanceof PushService);
        assertTrue(ShadowLog.getLogsForTag("onNewToken").get(0).msg.matches("[0-9a-f-]{36}"));
    }
}
