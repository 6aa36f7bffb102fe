/*
 * Base class for the app's tests. Before each test it redirects standard output into a buffer and
 * clears the engine flag and the SDK token, both of which are static and would otherwise carry
 * over between tests. launch starts MainActivity, and the reader methods parse that buffer back.
 */
package evveza;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rhsdk.RhSDK;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import layaair.game.browser.ConchJNI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Launches MainActivity as Android does and reads what the app printed and sent to JS. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedApp {
    /**
     * Prefix of every reply line. sentToJS cuts off this prefix and the last two characters that
     * close the call, leaving only the JSON argument.
     */
    private static final String JS_CALL = "ConchJNI.RunJS window.loadingView.callBynaive(";
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream stdout;
    protected ActivityController<MainActivity> controller;

    @Before
    public void newProcess() {
        stdout = System.out;
        // With autoflush and UTF-8, each printed line, Chinese text included, is readable through
        // printed() as soon as it is written.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        ConchJNI.g_bInitialized = false;
        RhSDK.getInstance().setToken(null);
    }

    @After
    public void restoreOut() {
        System.setOut(stdout);
    }

    protected MainActivity launch() {
        // setup runs create, start, postCreate, resume and visible; idle then runs whatever those
        // steps queued on the main looper.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String printed() {
        return out.toString(StandardCharsets.UTF_8);
    }

    protected List<JSONObject> sentToJS() throws Exception {
        List<JSONObject> sent = new ArrayList<>();
        for (String line : printed().split("\n")) {
            if (line.startsWith(JS_CALL)) {
                sent.add(new JSONObject(line.substring(JS_CALL.length(), line.length() - 2)));
            }
        }
        return sent;
    }

    protected List<String> msgsToJS() throws Exception {
        List<String> msgs = new ArrayList<>();
        for (JSONObject sent : sentToJS()) {
            msgs.add(sent.getString("msg"));
        }
        return msgs;
    }
}
