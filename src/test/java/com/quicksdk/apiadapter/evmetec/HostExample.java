/*
 * Walks one session through the adapters in the host's order and prints what each step produced,
 * with no assertions: app init, one activity's create, start and resume, SDK init, login, two role
 * reports, a pay, logout and exit. Each step that finishes asynchronously is followed by an await
 * on the host's event before the next step reads results.
 */
package com.quicksdk.apiadapter.evmetec;

import android.app.Activity;
import android.app.Application;

import com.kuangwan.sdk.KwSDK;
import com.kuangwan.sdk.KwUserInfo;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: drives the adapter as the aggregator host would, printing each step and each
 * notifier's result. Run it with: mvn -B test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("1. app started from the manifest: " + app.getClass().getName());
        // Made before any adapter call, as in AdapterJobsTest.
        HostNotifiers host = new HostNotifiers(app);

        System.out.println("2. onApplicationInit, activity create/start/resume");
        ActivityAdapter.getInstance().onApplicationInit(app);
        System.out.println("  log tag: " + ActivityAdapter.logTag);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ActivityAdapter.getInstance().onCreate(activity);
        ActivityAdapter.getInstance().onStart(activity);
        ActivityAdapter.getInstance().onResume(activity);

        System.out.println("3. SdkAdapter.init");
        SdkAdapter.getInstance().init(activity);

        System.out.println("4. login with the channel account 10086 (kwplayer)");
        KwUserInfo account = new KwUserInfo();
        account.userId = 10086;
        account.userName = "kwplayer";
        // The channel login returns this account, so the printed UID is the channel id, an
        // underscore and 10086.
        KwSDK.setAccount(account);
        UserAdapter.getInstance().login(activity);
        // Waits for the login outcome, so getUserInfo below sees the user.
        host.await("login on");
        System.out.println("  getUserInfo: " + UserAdapter.getInstance().getUserInfo(activity).getUID());

        System.out.println("5. setGameRoleInfo: entering the game, then a level-up");
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("s1");
        role.setServerName("Server 1");
        role.setGameRoleID("r100");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel("1");
        // The first report after login, with the flag false, is sent as GetIntoGame; the level-up
        // below with true is sent as RoleUpgrade.
        UserAdapter.getInstance().setGameRoleInfo(activity, role, false);
        System.out.println("  channel got: " + KwSDK.getLastRoleInfo().type);
        role.setGameRoleLevel("2");
        UserAdapter.getInstance().setGameRoleInfo(activity, role, true);
        System.out.println("  channel got: " + KwSDK.getLastRoleInfo().type);

        System.out.println("6. pay 6.0 for 60 Gems");
        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-0001");
        order.setGoodsName("Gems");
        order.setCount(60);
        order.setAmount(6.0);
        order.setExtrasParams("extra");
        // The billing line prints the amount, the product name built from count and goods, and the
        // SDK order id sdk-0001 that the channel received as extendInfo.
        PayAdapter.getInstance().pay(activity, "sdk-0001", "Hero", order, role);
        host.await("pay on");
        System.out.println("  channel billing got: " + KwSDK.getLastPayInfo().amount + " "
                + KwSDK.getLastPayInfo().productName + " for order " + KwSDK.getLastPayInfo().extendInfo);

        System.out.println("7. logout, then exit");
        UserAdapter.getInstance().logout(activity);
        host.await("logout on");
        SdkAdapter.getInstance().exit(activity);
        host.await("exit on");
        // Prints whether exit finished the activity.
        System.out.println("  activity finishing: " + activity.isFinishing());
    }
}
