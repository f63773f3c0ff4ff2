/*
 * Checks FinalOkgo against the test backend: the order of callbacks on an unparsable reply, which
 * type strings send a request, TypeTake's reading of a callback's bean class, and beans stored
 * through SharedPreferencesHelp. Each request test builds FinalOkgo on a started LoginActivity and
 * runs the main looper until its callbacks have run.
 */
package com.example.plantech3.siji.dvp_2_0.common.finalokgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.plantech3.siji.dvp_2_0.AppTest;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.callback.Callback;
import com.example.plantech3.siji.dvp_2_0.common.finalokgo.request.FinalOkgo;
import com.example.plantech3.siji.dvp_2_0.common.util.SharedPreferencesHelp;
import com.example.plantech3.siji.dvp_2_0.main.activity.LoginActivity;
import com.example.plantech3.siji.dvp_2_0.main.bean.OtherDetailBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.TokenBean;
import com.example.plantech3.siji.dvp_2_0.main.bean.VersionBean;
import com.lzy.okgo.model.Response;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;

public class FinalOkgoTest extends AppTest {
    /**
     * This is the version detail endpoint; the tests pass it both as the URL and as the fourth
     * argument of request.
     */
    private static final String VERSION = "http://app.example/blade-system/version/detail";

    /**
     * Collects what the callbacks saw: the names of the callbacks called, in order, and the last
     * bean delivered.
     */
    private static class Recorder<T> {
        final List<String> calls = new ArrayList<>();
        T bean;
    }

    @Test
    public void unparsableReplyGoesToOnPaseExceptionThenOnError() {
        Recorder<Integer> seen = new Recorder<>();
        // The reply is a version bean, which cannot be read as Integer, so parsing fails.
        new FinalOkgo(start(LoginActivity.class)).request("get", VERSION, null, VERSION, new Callback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                seen.calls.add("success");
            }

            @Override
            public void onPaseException(Exception e) {
                seen.calls.add("parse");
            }

            @Override
            public void onError(Response<String> response) {
                seen.calls.add("error");
            }
        });
        waitUntil(() -> seen.calls.size() == 2);
        // The parse callback must come before the error callback, and onSuccess must not run at
        // all.
        assertEquals(List.of("parse", "error"), seen.calls);
    }

    @Test
    public void typeStringsPickTheRequestAndUnknownOnesSendNothing() {
        FinalOkgo finalOkgo = new FinalOkgo(start(LoginActivity.class));
        AtomicInteger unknownSent = new AtomicInteger();
        backend.route("/unknown", req -> {
            unknownSent.incrementAndGet();
            return Backend.ok(null);
        });
        Recorder<VersionBean> unknown = new Recorder<>();
        // "postHead" is not a type that request knows, so no call reaches /unknown and onSuccess
        // never runs.
        finalOkgo.request("postHead", "http://app.example/unknown", null, VERSION, new Callback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean data) {
                unknown.bean = data;
            }
        });
        Recorder<VersionBean> list = new Recorder<>();
        finalOkgo.request("getList", VERSION, null, VERSION, new Callback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean data) {
                list.bean = data;
            }
        });
        waitUntil(() -> list.bean != null);
        assertEquals("1", list.bean.getData().getApkVersion());
        assertNull(unknown.bean);
        assertEquals(0, unknownSent.get());
    }

    @Test
    public void typeTakeReadsTheCallbacksBeanClass() {
        // The class comes from the type argument of the anonymous Callback subclass.
        assertEquals(OtherDetailBean.class, TypeTake.getClass(new Callback<OtherDetailBean>() {
            @Override
            public void onSuccess(OtherDetailBean data) {
            }
        }));
    }

    @Test
    public void storedBeansComeBackAsTheSameClass() throws Exception {
        signIn("13800000001", "abc123");
        TokenBean token = SharedPreferencesHelp.getBean("tokenBean");
        assertNotNull(token.getAccessToken());
        assertEquals("abc123", token.getPassword());
        // expiresIn is compared with the current time in milliseconds, so the stored value is a
        // point in time, not a duration.
        assertTrue(token.getExpiresIn() > System.currentTimeMillis());
        // signIn stores only the token, not the profile.
        assertNull(SharedPreferencesHelp.getBean("userInfo"));
        // commit writes synchronously, so the following read sees false rather than the default
        // true.
        SharedPreferencesHelp.put("guide_2_0_beat", false).commit();
        assertFalse((Boolean) SharedPreferencesHelp.get("guide_2_0_beat", true));
    }
}
