/*
 * Unit-tests parts of DyHttpApi: the signed URL builder, the response handling shared by its
 * callbacks, rtmp list parsing with its fmsVal side effect, and login failing when the timestamp
 * URL yields no time. Only the last test reaches the API server. Recorder turns every callback
 * into one string, so a whole sequence of outcomes is checked in one comparison.
 */
package com.dy.live.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dy.live.bean.NameValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class DyHttpApiTest {

    /** Records what a callback was told, one entry a call. */
    static class Recorder extends HttpCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(Object response, String status) {
            // A list response is reduced to its first NameValue as name=value, which is how the
            // rtmp list results are checked.
            if (response instanceof List) {
                NameValue first = (NameValue) ((List<?>) response).get(0);
                response = first.name + "=" + first.value;
            }
            calls.add("success " + response);
        }

        @Override
        public void onFailure(int statusCode, String error) {
            calls.add("failure " + statusCode);
        }
    }

    @Test
    public void signedUrlCarriesQueryAndSignatureOverFormFields() {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("aid", "app");
        query.put("time", "1 2");
        Map<String, String> form = new LinkedHashMap<>();
        form.put("token", "t/k");
        // Query pairs stay in insertion order and are form-encoded, so the space becomes "+". auth
        // is the MD5 of the query and form pairs joined by "&", here "aid=app&time=1+2&token=t/k".
        // Form fields are signed but never appear in the URL.
        assertEquals("login?aid=app&time=1+2&auth=" + Md5Util.md5("aid=app&time=1+2&token=t/k"),
                DyHttpApi.buildSignedUrl("login?", query, form));
        // With an empty query the URL carries only auth, and the hash covers the form pairs alone.
        assertEquals("mobilePlay/refreshRoom?auth=" + Md5Util.md5("token=t/k"),
                DyHttpApi.buildSignedUrl("mobilePlay/refreshRoom?", new LinkedHashMap<>(), form));
    }

    @Test
    public void envelopeBranches() {
        Recorder r = new Recorder();
        // error 0 gives success with the data as JSON text, a nonzero error gives failure with
        // that code, and an empty or non-JSON body gives failure -1.
        r.onResponse("{\"error\":0,\"data\":{\"a\":1}}");
        r.onResponse("{\"error\":604,\"data\":\"no room\"}");
        r.onResponse("");
        r.onResponse("not json");
        assertEquals("[success {\"a\":1}, failure 604, failure -1, failure -1]", r.calls.toString());

        Recorder login = new Recorder();
        // Even with error 0, LoginCallback fails with -1 when data is a bare string rather than an
        // object.
        new LoginCallback(DyHttpApi.getInstance(), login).onResponse("{\"error\":0,\"data\":\"x\"}");
        assertEquals("[failure -1]", login.calls.toString());
    }

    @Test
    public void rtmpListParsing() {
        DyHttpApi api = DyHttpApi.getInstance();
        Recorder r = new Recorder();
        new RtmpListCallback(api, r).onResponse(
                "{\"error\":0,\"data\":{\"list\":{\"7\":\"rtmp://h/a\"},\"fms_val\":\"f1\"}}");
        assertEquals("f1", api.fmsVal);
        // fmsVal is cleared so the next response, which has no fms_val, can be shown to leave it
        // unset.
        api.fmsVal = null;
        new RtmpListCallback(api, r).onResponse("{\"error\":0,\"data\":{\"list\":{\"8\":\"rtmp://h/b\"}}}");
        assertNull(api.fmsVal);
        // error 605 reaches the wrapped callback as failure 605.
        new RtmpListCallback(api, r).onResponse("{\"error\":605,\"data\":\"live\"}");
        assertEquals("[success 7=rtmp://h/a, success 8=rtmp://h/b, failure 605]", r.calls.toString());
    }

    @Test
    public void unreadableServerTimeFailsLoginAsNetworkProblem() {
        Host.startServers();
        // Saves the static TIMESTAMP_URL through reflection; the finally block puts it back so
        // other tests get the real one.
        String timestampUrl = ReflectionHelpers.getStaticField(DyHttpApi.class, "TIMESTAMP_URL");
        Recorder r = new Recorder();
        try {
            // answered with a message in place of the time, then with an empty body
            for (String path : new String[]{"/api/v1/login", "/api/v1/none"}) {
                ReflectionHelpers.setStaticField(DyHttpApi.class, "TIMESTAMP_URL", Host.api.url() + path);
                // The assertion follows with no waiting, so each failure is recorded by the time
                // login returns.
                DyHttpApi.getInstance().login("streamer", "streamer123", r);
            }
        } finally {
            ReflectionHelpers.setStaticField(DyHttpApi.class, "TIMESTAMP_URL", timestampUrl);
        }
        assertEquals("[failure -1, failure -1]", r.calls.toString());
    }
}
