/*
 * Shared entry point for AB test configuration. init sets up prefs, the AB test manager, time sync
 * and network monitoring once, and schedules a delayed AB test fetch. The fetch is scheduled again
 * when attribution info reports back, and on later network changes while AB data is not loaded and
 * the network is connected. Config, server id and listener calls are delegated to the AB test
 * manager and need init first.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calrero.fwk.abtest.alarm.AbTestTask;
import com.calrero.fwk.utils.AttributionInfo;
import com.calrero.fwk.utils.LogUtils;
import com.calrero.fwk.utils.ObbConfig;
import com.calrero.fwk.utils.PrefsStore;
import com.calrero.fwk.utils.PrefsFactory;

import java.util.ArrayList;

public class ServiceLocator implements ResultCallback2 {
    private boolean enabled;
    private Context context;
    private AbTestManager2 configStore;
    private PrefsStore config;
    private ArrayList<Callback> listeners = new ArrayList<>();
    private static ServiceLocator instance = new ServiceLocator();
    private boolean started;
    private boolean firstNetworkEvent = true;

    private ServiceLocator() {
    }

    public synchronized static ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    private void fetchAbTest() {
        // Each fetch builds a new AbTestTask that shares the listeners list and the prefs, posted
        // with a delay of 3000 through ThreadHelper.postDelayed2.
        Runnable task = () -> (new AbTestTask(context, listeners, config)).scheduleAbTest();
        ThreadHelper.postDelayed2(task,3000);
    }

    public int getServerId(@NonNull String key) {
        return configStore.resolveId(key);
    }

    public NtpTimeSync getTimeSync() {
        return NtpTimeSync.INSTANCE;
    }

    public <T extends ConfigBase> T getConfig(@NonNull String key, Class<T> clz) {
        return configStore.getServiceByName(key, clz);
    }

    public <T extends ConfigBase> T getConfig(int key, Class<T> clz) {
        return configStore.getService(key, clz);
    }

    public void removeListener(int name, StateChangeListener listener) {
        configStore.removeListener(name, listener);
    }

    public void addListener(int name, StateChangeListener listener, boolean priority) {
        configStore.addListener(name, listener, priority);
    }

    public void init(Context ctx) {
        // Later calls return at once, so the first context passed wins.
        if (started) {
            return;
        }
        started = true;
        // The application context is kept, not the caller's, so an activity passed in is not
        // retained.
        context = ctx.getApplicationContext();
        config = PrefsFactory.getPrefs(ctx, "service_abtest");
        configStore = AbTestManager2.getInstance();
        configStore.init(ctx, config);
        NtpTimeSync.INSTANCE.init(context);
        ABTestManager.instance.init(ctx, config);
        // Registers this object so onResult gets network state changes.
        NetworkMonitor.getInstance().init(ctx).addListener(this);
        AttributionInfo.get(context).setCallback(() -> fetchAbTest());
        fetchAbTest();
    }

    @Override
    public void onResult(boolean connected, String type) {
        // The first network callback is ignored; only later changes can trigger a refetch.
        if (firstNetworkEvent) {
            firstNetworkEvent = false;
        } else {
            LogUtils.debug("ABTestAPI", "sRecentGetABSuccess = " + ABTestManager.isLoaded + ", onNetworkStateChange --> connected = " + connected + ", type = " + type);
            if (!ABTestManager.isLoaded && connected) {
                fetchAbTest();
            }
        }
    }

    public interface Callback {
        void run();
    }

    public boolean isEnabled() {
        // True when the enabled field is set or when ObbConfig's "abtest" flag is true.
        return enabled || ObbConfig.getBoolean("abtest");
    }
}
