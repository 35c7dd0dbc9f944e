// Stand-in for the LayaAir engine's APK update check (the engine can't be had here): there is no
// update server, so it always answers 1, no update, go on.
package layaair.autoupdateversion;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        Log.d("AutoUpdateAPK", "no update server: no update");
        callback.onReceiveValue(1);
    }
}
