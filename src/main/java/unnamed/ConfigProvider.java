package unnamed;

/**
 * Reads the luck features' configs from their raw files.
 */
public class ConfigProvider {
    public static LuckConfig getLuckConfig() {
        // The scratch config is read and parsed again on every call; nothing is cached.
        return new LuckConfig(ScratchConfig.parse(JsonConfigLoader.loadScratchConfig(AdManager.getContext())));
    }
}
