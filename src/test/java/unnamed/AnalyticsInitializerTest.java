package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calrero.fwk.FwkInitProvider;
import com.calrero.fwk.utils.AttributionInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsInitializerTest {

    /**
     * The start's trackers report the organic install as their answers arrive: the install
     * referrer, with no Play Store to ask here, reports nothing, AppsFlyer's organic answer leaves
     * the media source empty, and Adjust names its network.
     */
    @Test
    public void theStartsTrackersReportTheOrganicInstall() {
        Robolectric.setupContentProvider(FwkInitProvider.class);
        AttributionInfo info = AttributionInfo.get(RuntimeEnvironment.getApplication());
        List<String> heard = new ArrayList<>();
        AttributionInfo.AttributionListener listener = updated -> heard.add(updated.getMediaSource());
        info.addListener(listener, false);

        ShadowLooper.idleMainLooper();

        assertEquals(List.of("Organic"), heard);
        assertFalse(info.isBuy());
    }
}
