// Stand-in for the game engine's JS bridge (layaair): no JS runs here, so RunJS prints the script.
package layaair.game.browser;

public class ConchJNI {
    public static boolean g_bInitialized = false;

    public static void RunJS(String script) {
        System.out.println("ConchJNI.RunJS " + script);
    }
}
