// Stand-in for the channel SDK's platform (com.rhsdk), a sign-in and billing service that can't be
// had here. Login makes a local account on the spot; role reports and orders are only logged; pay
// always answers unpaid; the lifecycle calls do nothing.
package com.rhsdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;

import com.rhsdk.PayParams;
import com.rhsdk.RhSDK;
import com.rhsdk.RhToken;
import com.rhsdk.data.RoleInfo;

import java.util.UUID;

public class RhPlatform {
    private static final RhPlatform sInstance = new RhPlatform();
    private RhInitListener mInitListener;
    private RhLoginListener mLoginListener;
    private RhLogoutListener mLogoutListener;
    private RhSwitchAccountListener mSwitchAccountListener;
    private RhPayListener mPayListener;
    private RhExitListener mExitListener;
    // No billing service here, so nothing in the app sets this.
    private boolean mPaid = false;

    public static RhPlatform getInstance() {
        return sInstance;
    }

    public void setInitListener(RhInitListener listener) { mInitListener = listener; }
    public void setLoginListener(RhLoginListener listener) { mLoginListener = listener; }
    public void setLogoutListener(RhLogoutListener listener) { mLogoutListener = listener; }
    public void setSwitchAccountListener(RhSwitchAccountListener listener) { mSwitchAccountListener = listener; }
    public void setPayListener(RhPayListener listener) { mPayListener = listener; }
    public void setExitListener(RhExitListener listener) { mExitListener = listener; }

    public void init(Activity activity) {
        mInitListener.onSuccess();
    }

    private static RhToken newAccount() {
        RhToken token = new RhToken(UUID.randomUUID().toString().substring(0, 8), UUID.randomUUID().toString());
        RhSDK.getInstance().setToken(token);
        return token;
    }

    public void login(Activity activity) {
        mLoginListener.onSuccess(newAccount());
    }

    public boolean hasAccountCenter() {
        return true;
    }

    public void showAccountCenter(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("账号中心")
                .setPositiveButton("切换账号", (dialog, which) -> mSwitchAccountListener.onSuccess(newAccount()))
                .setNegativeButton("注销", (dialog, which) -> {
                    RhSDK.getInstance().setToken(null);
                    mLogoutListener.onSuccess();
                })
                .show();
    }

    public void createNewRole(Activity activity, RoleInfo roleInfo) {
        System.out.println("RhPlatform.createNewRole " + roleInfo);
    }

    public void enterGame(Activity activity, RoleInfo roleInfo) {
        System.out.println("RhPlatform.enterGame " + roleInfo);
    }

    public void roleLevelUp(Activity activity, RoleInfo roleInfo) {
        System.out.println("RhPlatform.roleLevelUp " + roleInfo);
    }

    public void pay(Activity activity, PayParams params) {
        System.out.println("RhPlatform.pay " + params);
        if (mPaid) {
            mPayListener.onSuccess();
        } else {
            mPayListener.onFailed("unpaid");
        }
    }

    public boolean hasExitGameDialog() {
        return false;
    }

    public void exit(Activity activity) {
        mExitListener.onSuccess();
    }

    public void onCreate(Activity activity) {}
    public void onStart(Activity activity) {}
    public void onRestart(Activity activity) {}
    public void onResume(Activity activity) {}
    public void onPause(Activity activity) {}
    public void onStop(Activity activity) {}
    public void onDestroy(Activity activity) {}
    public void onNewIntent(Activity activity, Intent intent) {}
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {}
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {}
    public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {}
}
