/*
 * Drives the adapter classes end to end, as the aggregator host does. Before each test the setup
 * inits the application, runs one activity through create, start and resume, and inits the SDK.
 * Each test then acts through UserAdapter, PayAdapter, SdkAdapter or ActivityAdapter and checks
 * the outcome in two ways. HostNotifiers records the host-side callbacks as text events, which the
 * tests clear before a call and await after it. KwSDK and SdkServer let a test pick the channel
 * account, refuse a user or allow payment, and show what the channel last received.
 */
package com.quicksdk.apiadapter.evmetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.evmetec.server.SdkServer;
import com.evmetec.supersdk.core.SdkGlobals;
import com.evmetec.supersdk.impl.AbsSdkPlugin;
import com.evmetec.supersdk.plugin.EvmeTecChuangYouSDKPlugin;
import com.kuangwan.sdk.KwPayInfo;
import com.kuangwan.sdk.KwSDK;
import com.kuangwan.sdk.KwUserInfo;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Each job driven through the adapters as the host drives them, on the app built from the
 * manifest and the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterJobsTest {

    /**
     * Application built from the manifest; startApp fetches it again for each test.
     */
    private Application app;
    private HostNotifiers host;
    private Activity activity;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        host = new HostNotifiers(app);
        // Application init comes before the first activity's create, the order the host uses.
        ActivityAdapter.getInstance().onApplicationInit(app);
        activity = Robolectric.buildActivity(Activity.class).get();
        ActivityAdapter.getInstance().onCreate(activity);
        ActivityAdapter.getInstance().onStart(activity);
        ActivityAdapter.getInstance().onResume(activity);
        SdkAdapter.getInstance().init(activity);
    }

    /**
     * Logs in as the given channel user. Events are cleared first so the await sees only this
     * login's outcome, which is returned as text.
     */
    private String login(long channelUserId) throws Exception {
        KwUserInfo account = new KwUserInfo();
        account.userId = channelUserId;
        account.userName = "player" + channelUserId;
        KwSDK.setAccount(account);
        host.events.clear();
        UserAdapter.getInstance().login(activity);
        return host.await("login on");
    }

    private GameRoleInfo role() {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setServerName("Server 1");
        role.setGameRoleID("r1");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel("3");
        return role;
    }

    @Test
    public void appStartsWithPluginHostConfigAndNoExtendedFunction() {
        assertTrue(SdkGlobals.isApplicationCreated());
        assertTrue(SdkGlobals.getSdkPlugin() instanceof EvmeTecChuangYouSDKPlugin);
        // The plugin's class name less SDKPlugin.
        assertEquals("EvmeTecChuangYou", SdkGlobals.getSdkPlugin().getSdkId());
        assertEquals("channel.evmetec", ActivityAdapter.logTag);
        assertTrue(ActivityAdapter.getResId("sw_ver", "raw") != 0);
        // The raw resource is still found after the first activity is destroyed and another is
        // created.
        ActivityAdapter.getInstance().onDestroy(activity);
        ActivityAdapter.getInstance().onCreate(Robolectric.buildActivity(Activity.class).get());
        assertTrue(ActivityAdapter.getResId("sw_ver", "raw") != 0);
        // Checked with contains rather than await, because the init event came during startApp.
        assertTrue(host.events.contains("init onSuccess"));
        assertEquals("1.0.2", SdkGlobals.readVersionFromRaw(app));
        // Function 1 is unsupported, and calling it returns an empty string rather than throwing.
        assertFalse(ExtendAdapter.getInstance().isFunctionSupported(1));
        assertEquals("", ExtendAdapter.getInstance().callFunction(activity, 1));
    }

    @Test
    public void initSdkReadsManifestAndNeedsPluginAndCreatedApp() {
        // A second initSdk after setup still returns true, and the values match the manifest
        // meta-data.
        assertTrue(SdkGlobals.initSdk());
        assertEquals(1001, SdkGlobals.getAppId());
        assertEquals("demo_app_key", SdkGlobals.getAppKey());
        assertEquals("chuangyou", SdkGlobals.getChannelId());
        assertEquals(1, SdkGlobals.getOrientation());
        assertEquals("demo_extra", SdkGlobals.getSdkPlugin().getSDKParams());

        AbsSdkPlugin plugin = SdkGlobals.getSdkPlugin();
        // With no plugin, initSdk returns false; the plugin is restored in finally so the rest of
        // the test runs with it.
        SdkGlobals.setSdkPlugin(null);
        try {
            assertFalse(SdkGlobals.initSdk());
        } finally {
            SdkGlobals.setSdkPlugin(plugin);
        }

        // With the created flag off, initSdk must throw IllegalArgumentException. Any other
        // exception fails the test, and the flag is restored either way.
        SdkGlobals.setApplicationCreated(false);
        try {
            SdkGlobals.initSdk();
            fail("initSdk ran before the application was created");
        } catch (IllegalArgumentException expected) {
        } finally {
            SdkGlobals.setApplicationCreated(true);
        }
    }

    @Test
    public void loginGivesTheSdkUser() throws Exception {
        String event = login(777);
        String token = SdkGlobals.getToken();
        assertFalse(token.isEmpty());
        // Both ids have the form createUniqueKey builds, the channel id, an underscore and the
        // channel user id, so 777 gives chuangyou_777.
        assertEquals("login onSuccess chuangyou_777 chuangyou_777 " + token, event);
        assertEquals("chuangyou_777", UserAdapter.getInstance().getUserInfo(activity).getUID());
    }

    @Test
    public void loginFailsWhenChannelOrServerRefuses() throws Exception {
        // With no account, the channel side fails with its own message.
        KwSDK.setAccount(null);
        host.events.clear();
        UserAdapter.getInstance().login(activity);
        assertEquals("login onFailed no account chosen", host.await("login on"));

        // The channel login with 666 goes through, but the server refuses its unique key, so the
        // login fails with the server's message.
        SdkServer.refuseUser("chuangyou_666");
        assertEquals("login onFailed user refused", login(666));
    }

    @Test
    public void firstRoleReportAfterEachLoginEntersTheGame() throws Exception {
        login(1);
        // The first report after a login reaches the channel as GetIntoGame, and SdkAdapter keeps
        // the role.
        UserAdapter.getInstance().setGameRoleInfo(activity, role(), false);
        assertEquals("GetIntoGame", KwSDK.getLastRoleInfo().type);
        assertEquals("r1", SdkAdapter.getInstance().roleInfo.getRoleId());
        // A second report in the same login, with the flag true, is sent as RoleUpgrade.
        UserAdapter.getInstance().setGameRoleInfo(activity, role(), true);
        assertEquals("RoleUpgrade", KwSDK.getLastRoleInfo().type);

        // Logging in again resets this, so the next report enters the game again.
        login(1);
        UserAdapter.getInstance().setGameRoleInfo(activity, role(), false);
        assertEquals("GetIntoGame", KwSDK.getLastRoleInfo().type);
    }

    @Test
    public void payReportsEachBillingOutcome() throws Exception {
        login(2);
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-1");
        order.setGoodsName("Gems");
        order.setCount(10);
        order.setAmount(6.99);
        order.setExtrasParams("ext");

        host.events.clear();
        // Payment starts refused on the channel side, so this order fails with the CP order id and
        // unpaid.
        PayAdapter.getInstance().pay(activity, "sdk-1", "Hero", order, role());
        assertEquals("pay onFailed cp-1 unpaid", host.await("pay on"));

        KwSDK.setPayAllowed(true);
        try {
            host.events.clear();
            PayAdapter.getInstance().pay(activity, "sdk-2", "Hero", order, role());
            assertEquals("pay onSuccess sdk-2 cp-1 ext", host.await("pay on"));
        } finally {
            KwSDK.setPayAllowed(false);
        }
        KwPayInfo billed = KwSDK.getLastPayInfo();
        // Amount 6.99 reaches billing as 6, count 10 and goods Gems join as 10Gems, and the SDK
        // order id sdk-2 is carried in extendInfo.
        assertEquals(6, billed.amount);
        assertEquals("10Gems", billed.productName);
        assertEquals("sdk-2", billed.extendInfo);
        assertEquals("http://callback.sdk.example/callback/kw/demo_product", billed.callbackUrl);

        host.events.clear();
        PayAdapter.getInstance().pay(activity, "sdk-3", "Hero", null, role());
        // A null order has no CP order id, so nothing follows onFailed but two spaces and the
        // message.
        assertEquals("pay onFailed  没有订单信息", host.await("pay on"));
    }

    @Test
    public void logoutClearsUserAndExitFinishesActivities() throws Exception {
        login(3);
        host.events.clear();
        // Logout reports success and clears both the user and the logged-in flag.
        UserAdapter.getInstance().logout(activity);
        assertEquals("logout onSuccess", host.await("logout on"));
        assertNull(UserAdapter.getInstance().getUserInfo(activity));
        assertFalse(SdkGlobals.isLoggedIn());

        // Exit reports success and finishes the activity made in startApp.
        SdkAdapter.getInstance().exit(activity);
        assertEquals("exit onSuccess", host.await("exit on"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleDrivesFloatViewAndPayFlag() throws Exception {
        login(4);
        // Pausing hides the channel's float view; resuming shows it again and clears the pay flag
        // set just before.
        ActivityAdapter.getInstance().onPause(activity);
        assertFalse(KwSDK.isFloatViewShown());
        PayAdapter.getInstance().setAtPay(true);
        ActivityAdapter.getInstance().onResume(activity);
        assertTrue(KwSDK.isFloatViewShown());
        assertFalse(PayAdapter.getInstance().isAtPay());
    }

    @Test
    public void channelLogoutBroadcastRestartsTheApp() throws Exception {
        ComponentName launcher = new ComponentName(app, "com.example.game.GameActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // A launcher activity is registered so that a launch intent for the package resolves,
        // which restartApp needs before it can start anything.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        login(5);

        // The channel's logout broadcast is sent locally, and idleMainLooper runs the work it
        // posts to the main thread.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.kwsdk.broadcast.logout"));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The restart opened the launcher in a new task.
        assertEquals(launcher, started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void switchAccountAndCancelReachTheirNotifiers() {
        // None of these callbacks needs a login; each reaches the host as its own event.
        UserAdapter.getInstance().switchAccountSuccessed(activity, "u9", "name9", "t9");
        UserAdapter.getInstance().switchAccountFailed(null);
        UserAdapter.getInstance().switchAccountCanceled();
        UserAdapter.getInstance().loginCanceled();
        assertTrue(host.events.contains("switchAccount onSuccess u9 name9 t9"));
        // A null failure message leaves nothing after the trailing space.
        assertTrue(host.events.contains("switchAccount onFailed "));
        assertTrue(host.events.contains("switchAccount onCancel"));
        assertTrue(host.events.contains("login onCancel"));
    }
}
