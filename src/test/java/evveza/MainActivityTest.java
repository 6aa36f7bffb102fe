/*
 * Checks MainActivity's lifecycle under Robolectric through what it shows and what it prints:
 * startup with and without a network, going to the background and back, the back key's exit
 * dialog, and teardown. Connectivity is faked through the shadow ConnectivityManager before
 * launch, and messages to JS are read back through LaunchedApp.
 */
package evveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.Collections;

import layaair.game.browser.ConchJNI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends LaunchedApp {

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * A normal start prints 初始化成功, asks for permission to write external storage, shows the
     * splash, adds exactly one view under content and sets the fullscreen flag.
     */
    @Test
    public void startShowsSplashAndEngineViewFullScreen() {
        MainActivity activity = launch();
        assertTrue(printed().contains("初始化成功"));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertEquals(1, content(activity).getChildCount());
        assertTrue(ConchJNI.g_bInitialized);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void noNetworkAsksForSettingsAndStartsOnceBack() {
        // The current network is kept so it can be restored after the settings screen.
        NetworkInfo online = connectivity().getActiveNetworkInfo();
        // With no active network, launch stops at a dialog that an outside touch can't close, and
        // no view is added under content.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("连接失败，请检查网络或与开发商联系", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertEquals(0, content(activity).getChildCount());

        // The positive button opens the wireless settings for a result, with the request code
        // AR_CHECK_UPDATE.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);

        shadowOf(connectivity()).setActiveNetworkInfo(online);
        // The result comes back cancelled, yet the view is still added once the network is back.
        // So what starts the app is connectivity, not the result code.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, content(activity).getChildCount());
    }

    @Test
    public void noNetworkDeclinedClosesActivity() {
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        // The negative button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backgroundSendsToStopOnceAndForegroundToGameLater() throws Exception {
        launch();
        assertEquals(Collections.emptyList(), msgsToJS());
        // Two pauses in a row send toStop only once.
        controller.pause();
        controller.pause();
        assertEquals(Collections.singletonList("toStop"), msgsToJS());
        controller.resume();
        assertEquals(1, msgsToJS().size());
        // toGame is not sent at resume itself, so the test polls the output every 50 ms for up to
        // 3 s, then checks that toGame followed toStop.
        for (int waited = 0; waited < 3000 && msgsToJS().size() < 2; waited += 50) {
            Thread.sleep(50);
        }
        assertEquals(Arrays.asList("toStop", "toGame"), msgsToJS());
    }

    @Test
    public void backShowsExitDialogAndStayKeepsTheGame() {
        MainActivity activity = launch();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出确认", shadowOf(dialog).getTitle().toString());
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // The exit dialog's positive button only closes the dialog: the activity keeps running and
        // the engine stays started.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(ConchJNI.g_bInitialized);
    }

    @Test
    public void destroyStopsEngineAndDismissesSplashEvenWhenHidden() {
        launch();
        // Teardown stops the engine and dismisses the splash, which is still showing at this
        // point.
        controller.pause().stop().destroy();
        assertFalse(ConchJNI.g_bInitialized);
        assertFalse(MainActivity.mSplashDialog.isShowing());

        launch();
        // Here the JS hides the splash first, and destroy must still stop the engine.
        JSBridge.hideSplash();
        idle();
        controller.pause().stop().destroy();
        assertFalse(ConchJNI.g_bInitialized);
    }
}
