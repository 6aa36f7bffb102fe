package evveza;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * The host's side of the engine's runtime proxy, handed to the engine in initEngine.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {

    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }
}
