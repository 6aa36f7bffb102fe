// Stand-in for the game engine's runtime proxy interface (layaair): what the host hands the
// engine. The engine stand-in calls nothing on it, so it declares nothing.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
