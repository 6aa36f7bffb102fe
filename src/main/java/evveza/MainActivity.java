/*
 * Runs the game's host screen: it sets up the RhPlatform SDK and its listeners, then checks for an
 * APK update and starts the engine plugin whose view becomes the screen. Startup goes onCreate,
 * enterGame, checkApkUpdate and initEngine. When there is no network, a settings dialog opens
 * instead, and onActivityResult reruns the check on return. SDK callbacks and moving to the
 * background or foreground become JSON messages of the form {"msg": name, "data": ...}, named by
 * NativeMsg and handed to JSBridge.sendToJS. Lifecycle calls go to RhPlatform every time, and to
 * the engine only once isLoad is set.
 */
package evveza;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.rhsdk.RhToken;
import com.rhsdk.platform.RhExitListener;
import com.rhsdk.platform.RhInitListener;
import com.rhsdk.platform.RhLoginListener;
import com.rhsdk.platform.RhLogoutListener;
import com.rhsdk.platform.RhPayListener;
import com.rhsdk.platform.RhPlatform;
import com.rhsdk.platform.RhSwitchAccountListener;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import org.json.JSONObject;

public class MainActivity extends Activity {

    /**
     * Replaced with a new object on each login or account-switch success, and null before the
     * first one.
     */
    public JSONObject rhUserInfo;
    //引擎插件
    private IPlugin mPlugin = null;
    /**
     * Both stay null until initEngine runs, so every use of mPlugin in the lifecycle methods is
     * guarded by isLoad.
     */
    private IPluginRuntimeProxy mProxy = null;

    /**
     * Set true only as the last step of initEngine, once the engine view is on screen.
     */
    boolean isLoad = false;
    boolean isExit = false;
    /**
     * Set to this in onCreate so the anonymous listeners and dialog handlers can reach the
     * activity.
     */
    public MainActivity context;

    private ClipboardManager clipboard;

    /**
     * Static, but assigned a new SplashDialog on every onCreate, and dismissed in onDestroy.
     */
    public static SplashDialog mSplashDialog;

    /**
     * Tracks whether toStop was sent last, so toStop and toGame alternate and each is sent once
     * per transition, e.g. pause, resume, pause sends toStop, toGame, toStop.
     */
    private boolean isPause = false;

    /**
     * Request code for the network settings screen, so onActivityResult can tell that return apart
     * and rerun the update check.
     */
    public static final int AR_CHECK_UPDATE = 0x01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The SDK gets onCreate before initSDK registers listeners and calls init.
        RhPlatform.getInstance().onCreate(this);
        initSDK();
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //动态权限申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int REQUEST_CODE_STORAGE = 101;
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            //验证是否许可权限
            for (String str : permissions) {
                // The array holds one permission, so at most one request is made; startup does not
                // wait for the answer, which only reaches onRequestPermissionsResult.
                if (this.checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    this.requestPermissions(permissions, REQUEST_CODE_STORAGE);
                }
            }
        }

        mSplashDialog = new SplashDialog(this);

        // Window features must be requested before any content view is set; here that happens
        // later, in initEngine.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The activity is stored in JSBridge's static field before the engine exists.
        JSBridge.mMainActivity = this;
        mSplashDialog.showSplash();
        enterGame();
    }


    /**
     * Entry point for startup after the splash is shown; the engine starts only if the update
     * check reports 1.
     */
    public void enterGame() {
        checkApkUpdate(context);
    }

    /**
     * Registers every SDK listener first and calls init last, so a result reported during init
     * already has its listener in place.
     */
    private void initSDK() {
        RhPlatform.getInstance().setInitListener(new RhInitListener() {

            @Override
            public void onSuccess() {
                System.out.println("初始化成功\n");
            }

            @Override
            public void onFailed(String msg) {
                System.out.println("初始化失败\n");
            }

        });

        RhPlatform.getInstance().setLogoutListener(new RhLogoutListener() {

            @Override
            public void onSuccess() {
                System.out.println("注销成功\n");
                // Logout success sends only {"msg":"outLogin"}, with no data.
                JSONObject sendJSObjOutLogin = new JSONObject();
                try {
                    sendJSObjOutLogin.put("msg", NativeMsg.outLogin);
                    JSBridge.sendToJS(sendJSObjOutLogin.toString());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(String msg) {
                System.out.println("注销失败\n");
            }

        });

        RhPlatform.getInstance().setLoginListener(new RhLoginListener() {

            @Override
            public void onSuccess(RhToken data) {
                System.out.println("登录成功\n" + data + "\n");
                // An exception from any put is swallowed, so a partly filled rhUserInfo can still
                // be sent below.
                rhUserInfo = new JSONObject();
                try {
                    rhUserInfo.put("channel_uid", data.getChannelUid());
                    rhUserInfo.put("channel_token", data.getToken());
                    rhUserInfo.put("user_name", data.getUsername());
                    rhUserInfo.put("nick_name", data.getNickName());
                    rhUserInfo.put("gender", data.getGender());
                    rhUserInfo.put("avatar", data.getAvatar());
                    rhUserInfo.put("extra", data.getExtension());
                } catch (Exception e) {
                }
                //发送userInfo
                JSONObject sendJSObj = new JSONObject();
                try {
                    // The userInfo message is sent before loginSucc, so the receiver has the
                    // account data when told that login succeeded.
                    sendJSObj.put("msg", NativeMsg.userInfo);
                    sendJSObj.put("data", context.rhUserInfo);
                    JSBridge.sendToJS(sendJSObj.toString());
                } catch (Exception e) {
                }
                System.out.println("模拟进入游戏服---");
                JSONObject sendJSObjGoGame = new JSONObject();
                try {
                    sendJSObjGoGame.put("msg", NativeMsg.loginSucc);
                    JSBridge.sendToJS(sendJSObjGoGame.toString());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(String msg) {
                System.out.println("登录失败\n");
            }

            @Override
            public void onCancel() {
                System.out.println("登录取消\n");
            }

        });

        RhPlatform.getInstance().setSwitchAccountListener(new RhSwitchAccountListener() {

            @Override
            public void onSuccess(RhToken data) {
                System.out.println("切换账号成功\n" + data + "\n");
                // Same fields as on login; the receiver gets userInfo first and then changeUser
                // instead of loginSucc.
                rhUserInfo = new JSONObject();
                try {
                    rhUserInfo.put("channel_uid", data.getChannelUid());
                    rhUserInfo.put("channel_token", data.getToken());
                    rhUserInfo.put("user_name", data.getUsername());
                    rhUserInfo.put("nick_name", data.getNickName());
                    rhUserInfo.put("gender", data.getGender());
                    rhUserInfo.put("avatar", data.getAvatar());
                    rhUserInfo.put("extra", data.getExtension());
                } catch (Exception e) {
                }
                //发送userInfo
                JSONObject sendJSObjUserInfo = new JSONObject();
                try {
                    sendJSObjUserInfo.put("msg", NativeMsg.userInfo);
                    sendJSObjUserInfo.put("data", rhUserInfo);
                    JSBridge.sendToJS(sendJSObjUserInfo.toString());
                } catch (Exception e) {
                }
                System.out.println("模拟进入游戏服");
                //发送changeUser
                JSONObject sendJSObj = new JSONObject();
                try {
                    sendJSObj.put("msg", NativeMsg.changeUser);
                    JSBridge.sendToJS(sendJSObj.toString());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(String msg) {
                System.out.println("切换账号失败\n");
            }

            @Override
            public void onCancel() {
                System.out.println("切换账号取消\n");
            }

        });

        RhPlatform.getInstance().setPayListener(new RhPayListener() {

            @Override
            public void onSuccess() {
                System.out.println("支付成功\n");
                JSONObject sendJSObj = new JSONObject();
                JSONObject sendData = new JSONObject();
                try {

                    sendData.put("info", "支付成功");
                    // Pay results share the msg "pay" and differ by code: 200 success, 201
                    // failure, 202 cancel.
                    sendData.put("code", 200);
                    sendJSObj.put("msg", NativeMsg.pay);
                    sendJSObj.put("data", sendData);
                    JSBridge.sendToJS(sendJSObj.toString());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(String msg) {
                // The failure text msg is only printed, not put into the message.
                System.out.println("支付失败\n" + msg + "\n");
                JSONObject sendJSObj = new JSONObject();
                JSONObject sendData = new JSONObject();
                try {

                    sendData.put("info", "支付失败");
                    sendData.put("code", 201);
                    sendJSObj.put("msg", NativeMsg.pay);
                    sendJSObj.put("data", sendData);
                    JSBridge.sendToJS(sendJSObj.toString());
                } catch (Exception e) {
                }
            }

            @Override
            public void onCancel() {
                System.out.println("支付取消\n");
                JSONObject sendJSObj = new JSONObject();
                JSONObject sendData = new JSONObject();
                try {

                    sendData.put("info", "支付取消");
                    sendData.put("code", 202);
                    sendJSObj.put("msg", NativeMsg.pay);
                    sendJSObj.put("data", sendData);
                    JSBridge.sendToJS(sendJSObj.toString());
                } catch (Exception e) {
                }
            }

        });

        RhPlatform.getInstance().setExitListener(new RhExitListener() {

            @Override
            public void onSuccess() {
                // After the SDK confirms exit, finish is followed by System.exit(0), which ends
                // the whole process.
                MainActivity.this.finish();
                System.exit(0);
            }

            @Override
            public void onFailed(String msg) {

            }

        });
        RhPlatform.getInstance().init(this);

    }

    /**
     * Returns false when anything throws, including when clipboard is still null because onCreate
     * has not run.
     */
    public boolean copyStr(String copyStr) {

        try {
            System.out.println("复制内容到剪切板  " + copyStr);
            // Below API 11 only the old text setter exists; newer versions use a plain-text
            // ClipData labelled "Label".
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                clipboard.setText(copyStr);
            } else {
                android.content.ClipData clip = android.content.ClipData.newPlainText("Label", copyStr);
                clipboard.setPrimaryClip(clip);
            }
            return true;
        } catch (Exception e) {

            return false;
        }


    }

    public void initEngine() {
        // The runtime proxy and options are set before game_plugin_init, since init is the step
        // that uses them.
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        // 可以设置是否使用本地代码
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "https://nativetest.layabox.com/layaplayer/index.js");
        mPlugin.game_plugin_init(3);
        // The engine's view replaces the window content; hideBottomUIMenu runs after it so the
        // flags apply to the current decor view.
        View gameView = mPlugin.game_plugin_get_view();
        setContentView(gameView);
        hideBottomUIMenu();
        isLoad = true;
    }

    /**
     * 是否打开网络连接
     * 未开启网络检查时直接返回true
     * 返回：没有网络时返回false，否则返回true
     */
    public boolean isOpenNetwork(Context context) {
        // When the config turns network checking off, the device is always treated as online.
        if (!config.GetInstance().m_bCheckNetwork) return true;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline means no active network, or one that is not available or not connected; any of
        // these gives false.
        return !(connManager.getActiveNetworkInfo() == null || !connManager.getActiveNetworkInfo().isAvailable() || !connManager.getActiveNetworkInfo().isConnected());
    }


    /**
     * 网络不可用时弹出对话框，询问是否打开系统网络设置界面
     */
    public void settingNetwork(Context context, final int p_nType) {
        // p_nType is the request code passed to startActivityForResult, so the return reaches
        // onActivityResult with it.
        AlertDialog.Builder pBuilder = new AlertDialog.Builder(context);
        pBuilder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        pBuilder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface p_pDialog, int arg1) {
                // 跳转到设置界面
                try {
                    Intent intent = null;
                    String sdkVersion = android.os.Build.VERSION.SDK;
                    // Build.VERSION.SDK is a string and is parsed here; above API 10 the generic
                    // wireless settings action is used, otherwise the settings component is named
                    // directly.
                    if (Integer.valueOf(sdkVersion) > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }

                    ((Activity) context).startActivityForResult(intent, p_nType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Choosing no closes the dialog and finishes the activity, so the engine never starts.
        pBuilder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog alertdlg = pBuilder.create();
        // Touches outside the dialog do not close it.
        alertdlg.setCanceledOnTouchOutside(false);
        alertdlg.show();
    }

    /**
     * Calls back with 1 without updating when IsHandleUpdateAPK is missing or "0"; otherwise
     * AutoUpdateAPK supplies the value. When offline the callback is never called, and startup
     * resumes through onActivityResult.
     */
    public void checkApkUpdate(Context context, final ValueCallback<Integer> callback) {
        if (isOpenNetwork(context)) {
            if ("0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0"))) {
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
                return;
            }
            Log.e("0", "==============Java流程 checkApkUpdate");
            new AutoUpdateAPK(context, new ValueCallback<Integer>() {
                @Override
                public void onReceiveValue(Integer integer) {
                    Log.e("", ">>>>>>>>>>>>>>>>>>");
                    callback.onReceiveValue(integer);
                }
            });
        } else {
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }

    public void checkApkUpdate(Context context) {
        // The config is read from /assets/config.ini on the classpath and initialised again on
        // each call, including reruns from onActivityResult.
        InputStream inputStream = getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(inputStream);
        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer integer) {
                // Only 1 starts the engine; any other value closes the activity.
                if (integer == 1) {
                    initEngine();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        RhPlatform.getInstance().onActivityResult(this, requestCode, resultCode, data);
        // Reruns the check whatever resultCode says; if the device is still offline, the settings
        // dialog appears again.
        if (requestCode == AR_CHECK_UPDATE) {
            checkApkUpdate(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        RhPlatform.getInstance().onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RhPlatform.getInstance().onPause(this);
        // The engine is paused only after initEngine; earlier pauses still reach the SDK and JS.
        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }

        if (isPause) {
            return;
        }
        isPause = true;
        JSONObject jsonObj = new JSONObject();
        try {
            // toStop is sent at once on the calling thread, unlike toGame, which is delayed.
            jsonObj.put("msg", NativeMsg.toStop);
            System.out.println("从前台回到了后台---");


        } catch (Exception e) {
        }
        JSBridge.sendToJS(jsonObj.toString());
    }


    @Override
    protected void onResume() {
        super.onResume();
        RhPlatform.getInstance().onResume(this);
        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }

        // On the first resume after onCreate, isPause is false, so no toGame is sent.
        if (!isPause) {
            return;
        }
        isPause = false;
        System.out.println("从后台回到了前台---");
        try {
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    JSONObject jsonObj = new JSONObject();
                    try {
                        jsonObj.put("msg", NativeMsg.toGame);
                    } catch (Exception e) {
                    }
                    System.out.println("发送 js 从后台回到了前台---");
                    JSBridge.sendToJS(jsonObj.toString());
                    timer.cancel();
                }
            };
            // Runs 500 ms later on the Timer's own thread, not the UI thread; each resume creates
            // a new Timer, and its thread ends once the task has run.
            timer.schedule(task, 500);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        RhPlatform.getInstance().onNewIntent(this, newIntent);
    }

    @Override
    public void onStop() {
        super.onStop();
        RhPlatform.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RhPlatform.getInstance().onDestroy(this);
        // The engine is destroyed only if it was created.
        if (isLoad) {
            mPlugin.game_plugin_onDestory();
        }
        if (mSplashDialog != null) {
            mSplashDialog.dismissSplash();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed; every key returns false, back included.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBackPressed();
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // When the SDK has its own exit dialog, it handles exit and its exit listener finishes the
        // app; otherwise the in-game dialog is shown.
        if (RhPlatform.getInstance().hasExitGameDialog()) {
            RhPlatform.getInstance().exit(this);
        } else {
            System.out.println("退出游戏---应用---");
            showGameExitDialog();
        }
    }

    private void showGameExitDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("退出确认");
            builder.setMessage("主公，现在还早，要不要再玩一会？");
            builder.setCancelable(true);

            // The positive button has an empty handler, so the dialog just closes and the game
            // continues.
            builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            builder.setNeutralButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Quitting finishes the activity and then ends the process with
                    // System.exit(0).
                    context.finish();
                    System.exit(0);

                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        RhPlatform.getInstance().onRestart(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        RhPlatform.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only forwarded to the SDK; the storage result does not affect startup.
        RhPlatform.getInstance().onRequestPermissionResult(this, requestCode, permissions, grantResults);
        System.out.println("onRequestPermissionsResult-----------");

    }
}
