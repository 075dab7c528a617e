/*
 * Feeds PageLoadListener two failures with code 605, as a first request and then its reload would
 * give, and checks that DataLoader's callback receives that code exactly once.
 */
package com.dy.live.core;

import static org.junit.Assert.assertEquals;

import com.dy.live.bean.NameValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class PageLoadListenerTest {

    @Test
    public void sessionStillExpiredAfterReloadReachesCaller() {
        Host.fresh();
        DataLoader loader = DataLoader.getInstance();
        List<Integer> codes = new ArrayList<>();
        // The callback field is replaced directly. onLoaded records every code it is given, and
        // onResult stays empty because only the codes are checked.
        loader.callback = new DataLoader.LoadCallback() {
            @Override
            public void onLoaded(List<NameValue> v, int code, String msg) {
                codes.add(code);
            }

            @Override
            public void onResult(boolean success, String msg) {
            }
        };
        PageLoadListener listener = new PageLoadListener(loader);
        listener.onFailure(605, "expired"); // released, reloaded
        listener.onFailure(605, "expired"); // the reload's answer
        // A list holding 605 once shows that the first failure was kept from the caller and the
        // second was passed on. An empty list or [605, 605] would both fail here.
        assertEquals(Collections.singletonList(605), codes);
    }
}
