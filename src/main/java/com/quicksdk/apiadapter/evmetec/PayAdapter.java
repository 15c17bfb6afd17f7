/*
 * Runs a purchase through SwSDK.recharge and reports the outcome to the QuickSDK pay notifier. pay
 * stores the order and the SDK order id on the shared instance, builds a PayInfo from the order
 * and role data, and registers a listener whose success, failure and cancel callbacks read the
 * stored order back. Because that state is shared, a second pay call made before the first
 * finishes makes later callbacks report the second order. The atPay flag is raised for the call
 * and lowered either on an exception or by ActivityAdapter.onResume.
 */
package com.quicksdk.apiadapter.evmetec;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;
import com.evmetec.supersdk.api.SwSDK;
import com.evmetec.supersdk.api.entity.PayInfo;
import com.evmetec.supersdk.api.listener.OnPayListener;

public class PayAdapter implements IPayAdapter {
    private static class AdapterHolder {
        static PayAdapter instance = new PayAdapter();

        private AdapterHolder() {}
    }

    public static PayAdapter getInstance() {
        return AdapterHolder.instance;
    }

    private String logTag = ActivityAdapter.logTag;
    /**
     * True from the start of a payment until a setup exception or ActivityAdapter.onResume clears
     * it.
     */
    private boolean atPay;
    private String sdkOrderId;
    private OrderInfo orderInfo;

    @Override
    public void pay(Activity activity, String sdkOrderId, String role, OrderInfo info, GameRoleInfo gameRoleInfo) {

        Log.d(logTag, "pay");

        // Stored before the null check, so a call without an order also clears the previous order,
        // and payFailed then sends an empty order id.
        orderInfo = info;

        if (info == null) {
            Log.e(logTag, "pay orderInfo is null error, return");
            payFailed("没有订单信息");
            return;
        }

        this.sdkOrderId = sdkOrderId;

        try {

            CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);

            // Raised before any field is built; if building the fields or the SDK call throws, the
            // catch lowers it again.
            atPay = true;

            PayInfo payInfo = new PayInfo();
            // Resolved once and reused for the order id and both extension fields, so all three
            // match.
            String orderId = getOrderId();
            // The int cast drops any fractional part of the amount, e.g. 6.99 becomes 6.
            payInfo.setPrice((int) orderInfo.getAmount());
            payInfo.setOrderId(orderId);
            payInfo.setProductName(getGoodsDes());
            payInfo.setCallbackUrl(getCallbackURL());
            // A null gameRoleInfo throws by this line at the latest, and the catch handles it as a
            // failed payment.
            payInfo.setServerId(gameRoleInfo.getServerID());
            payInfo.setServerName(gameRoleInfo.getServerName());

            payInfo.setRoleId(gameRoleInfo.getGameRoleID());
            payInfo.setRoleName(gameRoleInfo.getGameRoleName());
            payInfo.setRoleLevel(gameRoleInfo.getGameRoleLevel());

            payInfo.setExt1(orderId);
            payInfo.setExt2(orderId);

            SwSDK.recharge(activity, payInfo, new OnPayListener() {

                @Override
                public void onPaySuccess(Bundle extras) {
                    paySuccessed();
                }

                @Override
                public void onPayFailed(String msg) {
                    // Appending an empty string turns a null message into the text "null" before
                    // it is reported.
                    payFailed(msg + "");
                }

                @Override
                public void onPayCancel() {
                    payCanceled();
                }
            });
        } catch (Exception e) {

            atPay = false;

            ExCollector.reportError(e, ExNode.PAY);

            // orderInfo is non-null here because the null case returned earlier, and
            // payFailed(Throwable) needs it for the order id.
            payFailed(e);
        }
    }


    /**
     * Prefers the SDK order id and falls back to the game's own order id when it is null or empty,
     * e.g. an empty sdkOrderId and a CP order "A1" give "A1".
     */
    public String getOrderId() {
        return TextUtils.isEmpty(sdkOrderId) ? orderInfo.getCpOrderID() : sdkOrderId;
    }


    /**
     * Joins a fixed base address, the channel type, a slash and the product code, e.g. type 12 and
     * code "xyz" end the address in "12/xyz".
     */
    public String getCallbackURL() {
        StringBuilder builder = new StringBuilder();
        builder.append("http://callback.sdk.example/callback/");
        builder.append(AppConfig.getInstance().getChannelType()).append("/").append(AppConfig.getInstance().getProductCode());
        return builder.toString();
    }

    /**
     * A count of one gives the goods name alone; any other count is put in front of the name, e.g.
     * 10 and "Gems" give "10Gems".
     */
    public String getGoodsDes() {
        return (orderInfo.getCount() == 1 ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();
    }


    @Override
    public String getPayParams() {
        return null;
    }

    @Override
    public void charge(Activity a_Context, OrderInfo a_OrderInfo, GameRoleInfo a_GameRoleInfo) {

    }

    /**
     * Reports both order ids and the order's extra parameters; nothing is sent when no pay
     * notifier is registered.
     */
    public void paySuccessed() {
        Log.d(logTag, "pay success");

        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onSuccess(sdkOrderId, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        }
    }

    public boolean isAtPay() {
        return atPay;
    }

    public void payFailed(Throwable e) {
        Log.e(logTag, "pay failed");
        SdkAdapter.printThrowableInfo(e);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // e.getMessage() may be null and is passed on unchanged, while the String overload
            // sends an empty string for null.
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), e.getMessage(), "");
        }
    }

    public void payCanceled() {
        Log.d(logTag, "pay canceled");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
        }
    }

    public void payFailed(String msg) {
        Log.e(logTag, "pay failed: " + msg);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            // orderInfo is null when the pay call had no order
            QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo == null ? "" : orderInfo.getCpOrderID(), msg == null ? "" : msg, "");
        }
    }

    public void setAtPay(boolean atPay) {
        this.atPay = atPay;
    }
}
