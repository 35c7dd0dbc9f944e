package demo;

import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/**
 * Runs the app under Robolectric, the host here: MediaPlayer gets media info for any source (the
 * device's decoder), and the mute and Back flags start as a fresh install has them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    static final String EVENTS = "AppEventsLogger";
    static final String CALLBACK = "ExportJavaFunction";

    @Before
    public void setUpHost() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity.muted = false;
        MainActivity.back_key_enable = true;
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** AudioMusic's player of that name: mBackgroundPlayer or mPlayer. */
    static MediaPlayer player(String name) throws Exception {
        Field field = AudioMusic.class.getDeclaredField(name);
        field.setAccessible(true);
        return (MediaPlayer) field.get(null);
    }

    /** How many lines under the tag contain the text. */
    static int logged(String tag, String text) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                count++;
            }
        }
        return count;
    }
}
