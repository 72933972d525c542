/*
 * Checks that showing a banner position puts a Facebook AdView somewhere inside the container the
 * position was given. The local server answers module 2002 with one fb_banner source, and the test
 * waits until the view appears.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.AdView;
import com.idle.lucky.cat.tycoon.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    /**
     * Depth-first search of the view tree: true as soon as any view is an AdView, false for a leaf
     * view that is not one.
     */
    private static boolean holdsBanner(View view) {
        if (view instanceof AdView) return true;
        if (!(view instanceof ViewGroup)) return false;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (holdsBanner(group.getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void bannerIsPutIntoTheContainerItWasGiven() throws Exception {
        AdTestServer server = new AdTestServer(Collections.singletonMap(2002, AdTestServer.sources("fb_banner", "unit_fb")));
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            AdEventContext position = AdLoader.getInstance().getAd(1002);
            position.setActivity(activity);
            position.setContainer(container, R.layout.a6);
            position.showBanner();

            // The container is searched at any depth, so the check holds even if the banner is
            // wrapped in other views.
            assertTrue(AdTestServer.await(() -> holdsBanner(container)));
        } finally {
            server.shutdown();
        }
    }
}
