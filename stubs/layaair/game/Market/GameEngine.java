// Stand-in for the LayaAir game engine, which can't be had here: it keeps the proxy and options it
// is given and shows a plain full-screen view of one colour where the game would run.
package layaair.game.Market;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private static final String TAG = "GameEngine";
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
        mView = new View(mContext);
        mView.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        Log.d(TAG, "init " + threadMode + " " + mOptions);
    }

    public View game_plugin_get_view() {
        return mView;
    }

    public void game_plugin_onPause() {
        Log.d(TAG, "onPause");
    }

    public void game_plugin_onResume() {
        Log.d(TAG, "onResume");
    }

    public void game_plugin_onDestory() {
        Log.d(TAG, "onDestory");
    }
}
