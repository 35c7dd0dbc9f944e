package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app the way Robolectric, the host here, runs it, and prints what the window shows.
 * Run it with: mvn -q test -Dtest=Launch
 */
public class Launch extends AppHost {

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            System.out.println("content view " + i + ": " + view.getClass().getName()
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        }
        System.out.println("background music playing: " + player("mBackgroundPlayer").isPlaying());
        System.out.println("splash showing: " + MainActivity.mSplashDialog.isShowing());
    }
}
