// Stand-in for the game engine's config reader (layaair): the ini's key=value lines.
package layaair.game.config;

import java.io.InputStream;
import java.util.Properties;

public class config {
    private static final config sInstance = new config();
    private final Properties mProperties = new Properties();
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        return sInstance;
    }

    public void init(InputStream in) {
        try {
            mProperties.load(in);
            in.close();
        } catch (Exception e) {
            System.out.println("config: " + e);
        }
        m_bCheckNetwork = "1".equals(getProperty("CheckNetwork", "1"));
    }

    public String getProperty(String key, String defaultValue) {
        return mProperties.getProperty(key, defaultValue);
    }
}
