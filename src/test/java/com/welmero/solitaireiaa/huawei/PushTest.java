package com.welmero.solitaireiaa.huawei;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class PushTest extends AppHarness {

    @Test
    public void pushServiceLogsTheTokenItIsHanded() {
        PushService service = Robolectric.buildService(PushService.class).create().get();
        service.onNewToken("token-42", new Bundle());
        assertEquals("token-42", ShadowLog.getLogsForTag("onNewToken").get(0).msg);
    }
}
