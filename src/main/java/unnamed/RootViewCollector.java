/*
 * Collects the distinct root views of visible WebViews tracked by the registered ad sessions,
 * orders them by z and hands each one to the traverse callback together with the wrapped
 * processor. Its own view state is built from four zeros, so it acts only as a container above the
 * real roots.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

public class RootViewCollector implements ViewProcessor {

    private final ViewProcessor delegate;

    public RootViewCollector(ViewProcessor delegate) {
        this.delegate = delegate;
    }

    @NonNull
    ArrayList<View> collectRootViews() {
        final ArrayList<View> rootViews = new ArrayList<>();
        final AdColonySessionRegistry omidJsInstance = AdColonySessionRegistry.getInstance();
        if (omidJsInstance != null) {
            final Collection<com.iab.omid.library.adcolony.adsession.g> adSessions = omidJsInstance.getSessions();
            // Identity map used as a set, so two sessions in the same window add that window's
            // root only once; it is sized from the session count to avoid growing.
            final IdentityHashMap<View, View> existingRootViews = new IdentityHashMap<>(
                    adSessions.size() * 2 + 3);
            for (final com.iab.omid.library.adcolony.adsession.g adSession : adSessions) {
                final View trackedWebView = adSession.f();
                if (trackedWebView != null && ViewUtils.isVisible(trackedWebView)) {
                    final View currentRootView = trackedWebView.getRootView();
                    if (currentRootView != null && !existingRootViews.containsKey(currentRootView)) {
                        existingRootViews.put(currentRootView, currentRootView);
                        float currentRootViewZIndex = ViewUtils.getZ(currentRootView);
                        // keep the list ordered by z: insert after the last view that is not above this one
                        int i;
                        // Walks back from the end past views with a higher z, so a view with equal
                        // z stays after the earlier ones. Example: for a list with z 0 and 2, a
                        // new view with z 1 stops at index 1, giving 0, 1, 2.
                        for (i = rootViews.size(); i > 0 && ViewUtils.getZ(rootViews.get(i - 1)) > currentRootViewZIndex; i--) {
                        }
                        rootViews.add(i, currentRootView);
                    }
                }
            }
        }
        return rootViews;
    }

    @Override
    public JSONObject getViewState(View root) {
        return JsonUtils.createState(0, 0, 0, 0);
    }

    @Override
    public void traverse(View rootView, JSONObject rootObject, ViewProcessor.Callback traverseCallback, boolean hasForeignOverlays) {
        final ArrayList<View> rootViews = collectRootViews();
        for (final View rootV : rootViews) {
            traverseCallback.onView(rootV, delegate, rootObject);
        }
    }
}
