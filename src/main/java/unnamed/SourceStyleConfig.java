package unnamed;

import com.calrero.ads.Style;

import java.util.HashMap;

/**
 * Per-style settings of a position: the source name as configured (a banner's name carries its
 * size, e.g. "fb_banner_320_50"), the Mintegral placement id and the request timeout in ms.
 */
public class SourceStyleConfig {
    /**
     * Each map holds one entry per Style. A later put for the same style replaces the earlier
     * value.
     */
    private final HashMap<Style, String> sources = new HashMap<>();
    private final HashMap<Style, String> placements = new HashMap<>();
    private final HashMap<Style, Integer> timeouts = new HashMap<>();

    public void putSource(Style style, String source) {
        sources.put(style, source);
    }

    public void putPlacement(Style style, String placementId) {
        placements.put(style, placementId);
    }

    public void putTimeout(Style style, int timeout) {
        timeouts.put(style, timeout);
    }

    public String getSource(Style style) {
        // Returns null when no source is set for the style. Placement ids behave the same way.
        return sources.get(style);
    }

    public String getPlacementId(Style style) {
        return placements.get(style);
    }

    /**
     * 0 when none is set: the request then has no timer.
     */
    public long getTimeout(Style style) {
        Integer timeout = timeouts.get(style);
        // A missing entry reads as 0 rather than null.
        return timeout == null ? 0 : timeout;
    }
}
