// Stand-in for the LayaAir engine's config (the engine can't be had here): the key=value lines of
// config.ini, read afresh on each init; CheckNetwork=1 turns the network check on.
package layaair.game.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class config {
    private static final config sInstance = new config();
    private final Properties mProperties = new Properties();
    public boolean m_bCheckNetwork = false;

    public static config GetInstance() {
        return sInstance;
    }

    public void init(InputStream input) {
        mProperties.clear();
        try {
            mProperties.load(input);
            input.close();
        } catch (IOException e) {
            Log.e("config", "config.ini not read: " + e);
        }
        m_bCheckNetwork = "1".equals(mProperties.getProperty("CheckNetwork"));
    }

    public String getProperty(String key, String defaultValue) {
        return mProperties.getProperty(key, defaultValue);
    }
}
