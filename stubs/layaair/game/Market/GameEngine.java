// Stand-in for the game engine (layaair): it keeps its options, marks itself started and stopped,
// and gives a plain view of its own. It loads and runs no game.
package layaair.game.Market;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.browser.ConchJNI;

public class GameEngine implements IPlugin {
    private final Context mContext;
    private final Map<String, String> mOptions = new HashMap<>();
    private IPluginRuntimeProxy mProxy;
    private View mView;

    public GameEngine(Context context) {
        mContext = context;
    }

    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        mProxy = proxy;
    }

    public void game_plugin_set_option(String key, String value) {
        mOptions.put(key, value);
    }

    public void game_plugin_init(int threadMode) {
        ConchJNI.g_bInitialized = true;
        System.out.println("GameEngine started; would load " + mOptions.get("gameUrl") + " (localize " + mOptions.get("localize") + ")");
    }

    public View game_plugin_get_view() {
        if (mView == null) {
            mView = new View(mContext);
        }
        return mView;
    }

    public void game_plugin_onPause() {
    }

    public void game_plugin_onResume() {
    }

    public void game_plugin_onDestory() {
        ConchJNI.g_bInitialized = false;
    }
}
