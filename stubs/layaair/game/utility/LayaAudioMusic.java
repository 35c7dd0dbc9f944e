// Stand-in for the LayaAir engine's music player (the engine can't be had here): it plays no
// game music, so resuming it is only logged.
package layaair.game.utility;

import android.util.Log;

public class LayaAudioMusic {
    public static void resumeBackgroundMusic() {
        Log.d("LayaAudioMusic", "resumeBackgroundMusic");
    }
}
