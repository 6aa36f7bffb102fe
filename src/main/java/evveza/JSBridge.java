/*
 * Bridges the game's JavaScript layer and the native side: JS calls the static methods here to
 * drive the splash dialog and sends JSON commands to callByJS, which routes them to the payment
 * and account platform or to MainActivity. Splash calls are posted to the main thread through
 * m_Handler, while callByJS runs on the caller's thread. Replies go back through sendToJS, which
 * runs a JS snippet in the engine. All state is static and shared: the main-thread handler, the
 * activity reference and MainActivity's splash dialog.
 */
package evveza;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.rhsdk.PayParams;
import com.rhsdk.RhSDK;
import com.rhsdk.data.RoleInfo;
import com.rhsdk.platform.RhPlatform;

import java.security.MessageDigest;

import layaair.game.browser.ConchJNI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    /**
     * Bound to the main looper, so each posted Runnable runs on the UI thread, where the splash
     * dialog's views may be touched.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Login, role reports, pay and copy all pass or use this activity, so it must be set before JS
     * sends those messages.
     */
    public static MainActivity mMainActivity = null;

    /**
     * Each splash method reads MainActivity.mSplashDialog only when its Runnable runs, not when it
     * is posted.
     */
    public static void hideSplash() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    public static void setFontColor(final String sColor) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for anything it cannot parse.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(sColor));
            }
        });
    }

    public static void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The array is copied into a String[] before the dialog is touched, so a
                    // JSONException on any element skips the whole update and leaves the old tips
                    // in place.
                    String[] strTips = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        strTips[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(strTips);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void bgColor(final String sColor) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(sColor));
            }
        });
    }

    public static void loading(final double value) {
        System.out.println("loading view value " + value + "%");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates toward zero, so a value of 57.9 shows as 57.
                MainActivity.mSplashDialog.setPercent((int) value);
            }
        });
    }

    /**
     * Dispatches on the "msg" field of the JSON text. A message that matches no known name falls
     * through without doing anything. Bad JSON, a missing "msg" or a missing "data" object is
     * caught by the outer catch and only logged.
     */
    public static void callByJS(final String msgJson) {
        System.out.println("callByJS value " + msgJson);
        try {
            JSONObject obj = new JSONObject(msgJson);
            String msg = obj.getString("msg");
            if (msg.equals(NativeMsg.getDeviceNo)) {
                System.out.println(getDeviceInfo());
                // The device number sent to JS is the MD5 hex of Build.FINGERPRINT, so it is the
                // same for every device with the same build. The getDeviceInfo text above is only
                // logged.
                String value = md5Hex(Build.FINGERPRINT);
                JSONObject sendJSObj = new JSONObject();
                // The put calls have their own empty catch, so the reply is sent even if a put
                // fails.
                try {
                    sendJSObj.put("msg", NativeMsg.getDeviceNo);
                    sendJSObj.put("data", value);
                } catch (Exception e) {
                }
                System.out.println("设备号：" + value);
                sendToJS(sendJSObj.toString());
            } else if (msg.equals(NativeMsg.copyStr)) {
                System.out.println("复制内容");
                boolean result = copy(obj.getString("data"));
                JSONObject sendJSObj = new JSONObject();
                try {
                    sendJSObj.put("msg", NativeMsg.copyStr);
                    sendJSObj.put("data", result);
                    // The reply is sent inside the try, so it is skipped if either put throws.
                    // Otherwise JS gets back the boolean result of the copy.
                    sendToJS(sendJSObj.toString());
                } catch (Exception e) {
                }
            } else if (msg.equals(NativeMsg.goLogin)) {
                System.out.println("调用登陆--");
                RhPlatform.getInstance().login(mMainActivity);
            } else if (!msg.equals(NativeMsg.showAccountCenter)) {
                if (msg.equals(NativeMsg.createUser)) {
                    System.out.println("创建角色 数据上报-- " + msgJson);
                    JSONObject roleData = obj.getJSONObject("data");
                    RoleInfo roleInfo = gameRoleInfo(roleData);
                    if (roleInfo != null) {
                        // A null roleInfo, meaning no login or a bad field, means the platform
                        // gets no report and JS gets no reply.
                        RhPlatform.getInstance().createNewRole(mMainActivity, roleInfo);
                    }
                } else if (msg.equals(NativeMsg.enterGame)) {
                    System.out.println("进入游戏 数据上报-- " + msgJson);
                    JSONObject roleData = obj.getJSONObject("data");
                    RoleInfo roleInfo = gameRoleInfo(roleData);
                    if (roleInfo != null) {
                        RhPlatform.getInstance().enterGame(mMainActivity, roleInfo);
                    }
                } else if (msg.equals(NativeMsg.roleUpLevel)) {
                    System.out.println("角色升级接口 数据上报-- " + msgJson);
                    JSONObject roleData = obj.getJSONObject("data");
                    RoleInfo roleInfo = gameRoleInfo(roleData);
                    if (roleInfo != null) {
                        RhPlatform.getInstance().roleLevelUp(mMainActivity, roleInfo);
                    }
                } else if (msg.equals(NativeMsg.pay)) {
                    System.out.println("支付 " + msgJson);
                    JSONObject payInfo = obj.getJSONObject("data");
                    pay(payInfo);
                }
            } else {
                System.out.println("显示个人用户中心");
                // JS always receives a reply for this message: true only when the platform reports
                // an account center and it was opened, false otherwise.
                boolean result = false;
                if (RhPlatform.getInstance().hasAccountCenter()) {
                    RhPlatform.getInstance().showAccountCenter(mMainActivity);
                    result = true;
                }
                JSONObject sendJSObj = new JSONObject();
                try {
                    sendJSObj.put("msg", NativeMsg.showAccountCenter);
                    sendJSObj.put("data", result);
                    sendToJS(sendJSObj.toString());
                } catch (Exception e) {
                }
            }
        } catch (Exception ex) {
            System.out.println(ex);
        }
    }

    // Returns null while no user is logged in, or when the role data lacks a field.
    public static RoleInfo gameRoleInfo(JSONObject initRoleInfo) {
        if (RhSDK.getInstance().getToken() == null) {
            System.out.println("暂未登陆 ----- ");
            return null;
        }
        RoleInfo roleInfo = new RoleInfo();
        // A missing or mistyped key is logged and gives null, so no report is sent.
        try {
            roleInfo.setMoneyNum(initRoleInfo.getInt("MoneyNum"));
            roleInfo.setRoleLevelUpTime(initRoleInfo.getInt("RoleLevelUpTime"));
            roleInfo.setRoleID(initRoleInfo.getString("RoleID"));
            roleInfo.setRoleName(initRoleInfo.getString("RoleName"));
            roleInfo.setRoleLevel(initRoleInfo.getString("RoleLevel"));
            roleInfo.setServerName(initRoleInfo.getString("ServerName"));
            roleInfo.setRoleCreateTime(initRoleInfo.getInt("RoleCreateTime"));
        } catch (Exception e) {
            System.out.println(e);
            return null;
        }
        // Fields that JS does not send are filled with fixed values. The server ID of 10 matches
        // the "10" that pay sends.
        roleInfo.setVip("0");
        roleInfo.setRoleGender(0);
        roleInfo.setServerID(10);
        roleInfo.setProfessionID("0");
        roleInfo.setProfessionName("无");
        roleInfo.setPower("0");
        roleInfo.setPartyID("0");
        roleInfo.setPartyName("无");
        roleInfo.setPartyRoleId("0");
        roleInfo.setPartyRoleName("无");
        roleInfo.setPartyMasterID("0");
        roleInfo.setPartyMasterName("无");
        roleInfo.setFriendList("无");
        return roleInfo;
    }

    /**
     * Any missing or mistyped field in payInfo aborts the payment before the platform is called,
     * and nothing is reported back to JS.
     */
    private static void pay(JSONObject payInfo) {
        PayParams params = new PayParams();
        try {
            params.setAmount(payInfo.getInt("Amount"));
            params.setPrice(payInfo.getInt("Price"));
            params.setCount(payInfo.getInt("Count"));
            params.setCoinNum(payInfo.getInt("CoinNum"));
            params.setProductId(payInfo.getString("ProductId"));
            params.setProductName(payInfo.getString("ProductName"));
            params.setProductDesc(payInfo.getString("ProductDesc"));
            params.setRoleName(payInfo.getString("RoleName"));
            params.setRoleLevel(payInfo.getInt("RoleLevel"));
            params.setRoleId(payInfo.getString("RoleId"));
            params.setExtension(payInfo.getString("Extension"));
        } catch (Exception e) {
            System.out.println(e);
            return;
        }
        params.setServerId("10");
        params.setServerName("gameServer_0");
        params.setVip("0");
        // The order ID joins the app ID and the current time in milliseconds. For example, an app
        // ID of 123 at 1700000000000 ms gives "cp_123_1700000000000".
        params.setCpOrderId("cp_" + RhSDK.getInstance().getAppID() + "_" + System.currentTimeMillis());
        RhPlatform.getInstance().pay(mMainActivity, params);
    }

    private static boolean copy(String copyStr) {
        return mMainActivity.copyStr(copyStr);
    }

    /**
     * Hashes the UTF-8 bytes and writes each byte as two lowercase hex digits, so the result is
     * always 32 characters long.
     */
    private static String md5Hex(String content) {
        MessageDigest digest;
        byte[] hash;
        try {
            digest = MessageDigest.getInstance("MD5");
            hash = digest.digest(content.getBytes("UTF-8"));
        } catch (Exception e) {
            // Any failure, including an encoding error, is rethrown unchecked with this fixed
            // message text.
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Integer.toHexString drops leading zeros, so a pad is needed for small values. Byte
            // 0x0A (10) becomes "0a", while byte -1 is masked to 255 and becomes "ff".
            if ((b & 255) < 16) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 255));
        }
        return hex.toString();
    }

    /**
     * Gathers Build fields into labeled lines of text. callByJS only logs this text and never
     * sends it to JS.
     */
    private static String getDeviceInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append("主板： " + Build.BOARD);
        sb.append("\n系统启动程序版本号： " + Build.BOOTLOADER);
        sb.append("\n系统定制商： " + Build.BRAND);
        sb.append("\ncpu指令集： " + Build.CPU_ABI);
        sb.append("\ncpu指令集2 " + Build.CPU_ABI2);
        sb.append("\n设置参数： " + Build.DEVICE);
        sb.append("\n显示屏参数：" + Build.DISPLAY);
        sb.append("\n无线电固件版本：" + Build.getRadioVersion());
        sb.append("\n硬件识别码： " + Build.FINGERPRINT);
        sb.append("\n硬件名称： " + Build.HARDWARE);
        sb.append("\nHOST: " + Build.HOST);
        sb.append("\nBuild.ID;" + Build.ID);
        sb.append("\n硬件制造商： " + Build.MANUFACTURER);
        sb.append("\n版本： " + Build.MODEL);
        sb.append("\n硬件序列号：" + Build.SERIAL);
        sb.append("\n手机制造商：" + Build.PRODUCT);
        sb.append("\n 描述Build的标签： " + Build.TAGS);
        sb.append("\nTIME: " + Build.TIME);
        sb.append("\nbuilder类型" + Build.TYPE);
        sb.append("\nUSER: " + Build.USER);
        return sb.toString();
    }

    /**
     * msgJson is placed as-is as the argument of the JS call, so it must be a valid JS expression,
     * such as a JSONObject's text. While the engine is not initialized, the message is dropped
     * without an error.
     */
    public static void sendToJS(String msgJson) {
        System.out.println("callToJS value " + msgJson);
        // For example, {"msg":"x","data":true} becomes
        // window.loadingView.callBynaive({"msg":"x","data":true});
        String jsStr = "window.loadingView.callBynaive(" + msgJson + ");";
        try {
            if (ConchJNI.g_bInitialized) {
                ConchJNI.RunJS(jsStr);
            }
        } catch (Exception e) {
            System.out.println("暂未创建好 ConchJNI");
        }
    }

    /**
     * Like the other splash calls, this is posted to the main thread so the dialog's views change
     * on the UI thread.
     */
    public static void showTextInfo(final boolean bShow) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(bShow);
            }
        });
    }
}
