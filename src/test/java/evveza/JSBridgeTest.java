package evveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.mivavik.evveza.R;
import com.rhsdk.RhSDK;
import com.rhsdk.RhToken;
import com.rhsdk.platform.RhPlatform;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import layaair.game.browser.ConchJNI;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class JSBridgeTest extends LaunchedApp {

    /**
     * A complete role report. The role tests expect its seven fields in the SDK line in this
     * order, followed by Vip=0, RoleGender=0 and ServerID=10, which the report itself does not
     * carry.
     */
    private static final String ROLE = "{\"MoneyNum\":5,\"RoleLevelUpTime\":1,\"RoleID\":\"r1\",\"RoleName\":\"甲\","
            + "\"RoleLevel\":\"3\",\"ServerName\":\"s1\",\"RoleCreateTime\":2}";

    /**
     * With nothing sent, get(-1) throws, so the test fails here rather than at its assertion.
     */
    private static JSONObject lastOf(List<JSONObject> sent) {
        return sent.get(sent.size() - 1);
    }

    @Test
    public void splashFollowsTheJS() throws Exception {
        launch();
        TextView tips = MainActivity.mSplashDialog.findViewById(R.id.tipsView);
        // With no tips set, only the percent is shown, and 42.7 shows as 42% because the fraction
        // is dropped.
        JSBridge.loading(42.7);
        idle();
        assertEquals("42%", tips.getText().toString());
        JSBridge.setTips(new JSONArray("[\"A\",\"B\"]"));
        JSBridge.loading(60);
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#00FF00");
        JSBridge.showTextInfo(false);
        idle();
        // With two tips at 60 percent, 60 * 2 / 100 = 1, so the second tip, B, comes before the
        // percent.
        assertEquals("B 60%", tips.getText().toString());
        assertEquals(Color.RED, tips.getCurrentTextColor());
        View root = MainActivity.mSplashDialog.findViewById(R.id.layout);
        assertEquals(Color.GREEN, ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(View.GONE, tips.getVisibility());
        // The tips are shown again and the splash is hidden in the same idle, so the tips view
        // ends up visible while the dialog is no longer showing.
        JSBridge.showTextInfo(true);
        JSBridge.hideSplash();
        idle();
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void getDeviceNoSendsMd5OfFingerprint() throws Exception {
        launch();
        JSBridge.callByJS("{\"msg\":\"getDeviceNo\"}");
        // The device number is the MD5 of Build.FINGERPRINT's UTF-8 bytes, written as 32 lowercase
        // hex digits. %032x restores the leading zeros that BigInteger drops: a digest starting
        // 0x0a would otherwise print as 31 digits.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(Build.FINGERPRINT.getBytes(StandardCharsets.UTF_8));
        assertEquals("{\"msg\":\"getDeviceNo\",\"data\":\"" + String.format("%032x", new BigInteger(1, md5)) + "\"}",
                lastOf(sentToJS()).toString());
    }

    @Test
    public void copyStrPutsTextOnClipboard() throws Exception {
        MainActivity activity = launch();
        JSBridge.callByJS("{\"msg\":\"copyStr\",\"data\":\"abc\"}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("{\"msg\":\"copyStr\",\"data\":true}", lastOf(sentToJS()).toString());
    }

    @Test
    public void goLoginSendsUserInfoThenLoginSucc() throws Exception {
        launch();
        // Each test starts with no token, so this is a fresh login. It answers with two replies,
        // userInfo and then loginSucc.
        JSBridge.callByJS("{\"msg\":\"goLogin\"}");
        assertEquals(Arrays.asList("userInfo", "loginSucc"), msgsToJS());
        JSONObject user = sentToJS().get(0).getJSONObject("data");
        RhToken token = RhSDK.getInstance().getToken();
        // Both ids must match the token the SDK holds after login. The profile keys only need to
        // be present.
        assertEquals(token.getChannelUid(), user.getString("channel_uid"));
        assertEquals(token.getToken(), user.getString("channel_token"));
        for (String key : new String[] {"user_name", "nick_name", "gender", "avatar", "extra"}) {
            assertTrue(key, user.has(key));
        }
    }

    @Test
    public void accountCenterLogsOutAndSwitchesAccount() throws Exception {
        launch();
        JSBridge.callByJS("{\"msg\":\"goLogin\"}");
        // The reply true arrives as soon as the center opens, before any button is pressed.
        JSBridge.callByJS("{\"msg\":\"showAccountCenter\"}");
        assertEquals("{\"msg\":\"showAccountCenter\",\"data\":true}", lastOf(sentToJS()).toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("outLogin", lastOf(sentToJS()).getString("msg"));

        JSBridge.callByJS("{\"msg\":\"showAccountCenter\"}");
        AlertDialog center = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("切换账号", center.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Switching account sends userInfo second to last and changeUser last. The channel_uid in
        // that userInfo must match the token set by the switch.
        center.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<JSONObject> sent = sentToJS();
        JSONObject userInfo = sent.get(sent.size() - 2);
        assertEquals("userInfo", userInfo.getString("msg"));
        assertEquals(RhSDK.getInstance().getToken().getChannelUid(), userInfo.getJSONObject("data").getString("channel_uid"));
        assertEquals("changeUser", lastOf(sent).getString("msg"));
    }

    @Test
    public void roleReportsReachTheSdkOnlyOnceLoggedIn() throws Exception {
        launch();
        String[][] reports = {{"createUser", "createNewRole"}, {"enterGame", "enterGame"}, {"roleUpLevel", "roleLevelUp"}};
        for (String[] report : reports) {
            JSBridge.callByJS("{\"msg\":\"" + report[0] + "\",\"data\":" + ROLE + "}");
        }
        // Before login, no report reaches the SDK, so no RhPlatform line is printed.
        assertFalse(printed().contains("RhPlatform."));

        JSBridge.callByJS("{\"msg\":\"goLogin\"}");
        // A report that lacks the role's fields reaches no SDK call, even once logged in.
        JSBridge.callByJS("{\"msg\":\"createUser\",\"data\":{\"MoneyNum\":5}}");
        assertFalse(printed().contains("RhPlatform."));
        // printed() holds all output since the test began, so each report is told apart by its
        // method name. The expected text ends in a comma because further fields follow that are
        // not checked.
        for (String[] report : reports) {
            JSBridge.callByJS("{\"msg\":\"" + report[0] + "\",\"data\":" + ROLE + "}");
            assertTrue(report[1], printed().contains("RhPlatform." + report[1] + " RoleInfo{MoneyNum=5, RoleLevelUpTime=1, "
                    + "RoleID=r1, RoleName=甲, RoleLevel=3, ServerName=s1, RoleCreateTime=2, Vip=0, RoleGender=0, ServerID=10, "));
        }
    }

    @Test
    public void payReachesTheSdkAndJSGetsItsResult() throws Exception {
        launch();
        JSBridge.callByJS("{\"msg\":\"pay\",\"data\":{\"Amount\":6}}");
        assertFalse(printed().contains("RhPlatform.pay"));
        String order = "{\"Amount\":6,\"Price\":6,\"Count\":1,\"CoinNum\":60,\"ProductId\":\"p1\",\"ProductName\":\"元宝\","
                + "\"ProductDesc\":\"60元宝\",\"RoleName\":\"甲\",\"RoleLevel\":3,\"RoleId\":\"r1\",\"Extension\":\"x\"}";
        JSBridge.callByJS("{\"msg\":\"pay\",\"data\":" + order + "}");
        // (?s) lets .* cross line breaks. The order must carry its eleven given fields in order,
        // plus ServerId 10, ServerName gameServer_0, Vip 0, and a CpOrderId made of cp_, the app
        // id, an underscore and digits.
        assertTrue(printed().matches("(?s).*RhPlatform\\.pay PayParams\\{Amount=6, Price=6, Count=1, CoinNum=60, ProductId=p1, "
                + "ProductName=元宝, ProductDesc=60元宝, RoleName=甲, RoleLevel=3, RoleId=r1, Extension=x, ServerId=10, "
                + "ServerName=gameServer_0, Vip=0, CpOrderId=cp_" + RhSDK.getInstance().getAppID() + "_\\d+}.*"));
        // The SDK answered unpaid, so JS gets code 201 and its failure text.
        assertEquals("{\"msg\":\"pay\",\"data\":{\"info\":\"支付失败\",\"code\":201}}", lastOf(sentToJS()).toString());

        // mPaid is private, so reflection is used to make the next pay succeed.
        // RhPlatform.getInstance is one static instance, so finally resets the flag even if the
        // call throws.
        Field paid = RhPlatform.class.getDeclaredField("mPaid");
        paid.setAccessible(true);
        paid.set(RhPlatform.getInstance(), true);
        try {
            JSBridge.callByJS("{\"msg\":\"pay\",\"data\":" + order + "}");
        } finally {
            paid.set(RhPlatform.getInstance(), false);
        }
        assertEquals(200, lastOf(sentToJS()).getJSONObject("data").getInt("code"));
    }

    @Test
    public void badMessagesAndMessagesBeforeTheEngineGetNoReply() throws Exception {
        launch();
        // Neither a non-JSON text nor a message without msg stops the test; a JSONException is
        // printed instead.
        JSBridge.callByJS("not json");
        JSBridge.callByJS("{\"data\":1}");
        assertTrue(printed().contains("org.json.JSONException"));
        // Once the engine is marked uninitialized, even a valid message gets no reply. The count
        // of zero also shows that the two bad messages got none.
        ConchJNI.g_bInitialized = false;
        JSBridge.callByJS("{\"msg\":\"getDeviceNo\"}");
        assertEquals(0, sentToJS().size());
    }
}
