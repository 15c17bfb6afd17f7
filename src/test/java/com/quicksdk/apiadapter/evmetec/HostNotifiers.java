package com.quicksdk.apiadapter.evmetec;

import static org.junit.Assert.fail;

import android.app.Application;

import com.evmetec.server.SdkServer;
import com.evmetec.supersdk.core.SdkInit;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part for the example and the tests: its config gets the app's context, the SDK
 * server stand-in runs, and the six notifiers print and record each callback with its values.
 */
class HostNotifiers {

    /**
     * Copy-on-write, so a callback that adds an event while await is looping over the list does
     * not cause a ConcurrentModificationException; the loop reads a snapshot.
     */
    final List<String> events = new CopyOnWriteArrayList<String>();

    HostNotifiers(Application app) throws Exception {
        AppConfig.getInstance().init(app);
        // SdkServer.start returns at once if a server is already running, so a second
        // HostNotifiers reuses the first server and its refused users.
        SdkServer.start(SdkInit.readMetaData("sw_server_url"));
        QuickSDK sdk = QuickSDK.getInstance();
        sdk.setInitNotifier(new InitNotifier() {
            public void onSuccess() { add("init onSuccess"); }
            public void onFailed(String message, String trace) { add("init onFailed " + message); }
        });
        // One Login class serves both login and switch account, because SwitchAccountNotifier
        // extends LoginNotifier; the name prefix tells them apart, e.g. "switchAccount onSuccess
        // 42 alice abc".
        sdk.setLoginNotifier(new Login("login"));
        sdk.setSwitchAccountNotifier(new Login("switchAccount"));
        sdk.setLogoutNotifier(new LogoutNotifier() {
            public void onSuccess() { add("logout onSuccess"); }
            public void onFailed(String message, String trace) { add("logout onFailed " + message); }
        });
        sdk.setPayNotifier(new PayNotifier() {
            public void onSuccess(String sdkOrderId, String cpOrderId, String extras) {
                add("pay onSuccess " + sdkOrderId + " " + cpOrderId + " " + extras);
            }
            public void onCancel(String cpOrderId) { add("pay onCancel " + cpOrderId); }
            public void onFailed(String cpOrderId, String message, String trace) {
                add("pay onFailed " + cpOrderId + " " + message);
            }
        });
        sdk.setExitNotifier(new ExitNotifier() {
            public void onSuccess() { add("exit onSuccess"); }
            public void onFailed(String message, String trace) { add("exit onFailed " + message); }
        });
    }

    private class Login implements SwitchAccountNotifier {
        private final String name;

        Login(String name) { this.name = name; }

        public void onSuccess(UserInfo u) { add(name + " onSuccess " + u.getUID() + " " + u.getUserName() + " " + u.getToken()); }
        public void onCancel() { add(name + " onCancel"); }
        public void onFailed(String message, String trace) { add(name + " onFailed " + message); }
    }

    private void add(String event) {
        System.out.println("  notifier: " + event);
        events.add(event);
    }

    /** Runs the main looper until an event starting with the prefix arrives, and returns it. */
    String await(String prefix) throws InterruptedException {
        // Up to 1000 rounds, each followed by a 10 ms sleep, so about ten seconds plus run time
        // before the test fails.
        for (int i = 0; i < 1000; i++) {
            // Runs the tasks queued on the main looper, so callbacks posted there fire before the
            // list is checked.
            ShadowLooper.idleMainLooper();
            // Events are never removed, so a later await with the same prefix returns the earliest
            // matching event at once.
            for (String event : events) {
                if (event.startsWith(prefix)) {
                    return event;
                }
            }
            Thread.sleep(10);
        }
        fail("no " + prefix + " in " + events);
        // fail throws an AssertionError, so this line is never reached.
        return null;
    }
}
