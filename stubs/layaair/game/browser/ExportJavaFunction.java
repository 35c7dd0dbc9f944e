// Stand-in for the LayaAir engine's bridge to the game script (the engine can't be had here):
// with no script running, the value handed back to it is logged.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Object object, String method, Object value) {
        Log.d("ExportJavaFunction", object.getClass().getName() + "." + method + " -> " + value);
    }
}
