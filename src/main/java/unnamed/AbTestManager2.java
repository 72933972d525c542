/*
 * Keeps A/B test service configurations keyed by server id. init loads the ones stored in
 * PrefsStore for the ids AbTestConfig lists, and updateConfigs replaces them from a network
 * response, saves the raw JSON and reports hits and misses. Listeners registered per server id are
 * called after every load, with isCache true for stored data and false for network data.
 * getService turns a held AbServiceConfig into a requested ConfigBase subclass and keeps that
 * object as the config's parent for reuse. init must run before updateConfigs, which writes
 * through the settings that init sets.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.calrero.fwk.utils.LogUtils;
import com.calrero.fwk.utils.PrefsStore;

public class AbTestManager2 {
    private AbTestConfig config;
    private HashMap<Integer, AbServiceConfig> services = new HashMap<>();
    private PrefsStore settings;
    /**
     * Listener lists per server id. CopyOnWriteArrayList lets a listener add or remove itself
     * while notifyListeners iterates, without a ConcurrentModificationException.
     */
    private HashMap<Integer, CopyOnWriteArrayList<StateChangeListener>> listeners = new HashMap<>();
    private static AbTestManager2 instance;

    /**
     * Creates the shared instance on first call; synchronized so that concurrent first calls get
     * the same object.
     */
    public static synchronized AbTestManager2 getInstance() {
        if (instance == null) {
            instance = new AbTestManager2();
        }
        return instance;
    }

    private void notifyListeners(int serverId, boolean isCache) {
        if (listeners != null && listeners.size() > 0 && listeners.containsKey(serverId)) {
            List<StateChangeListener> list = listeners.get(serverId);
            if (list != null && list.size() > 0) {
                for (StateChangeListener listener : list) {
                    if (listener != null) {
                        listener.onStateChanged(serverId, isCache);
                    }
                }
            }
        }
    }

    private void parseAbList(JSONObject jsonObject) {
        JSONArray abArray = jsonObject.optJSONArray("ab_list");
        if (abArray == null) {
            return;
        }
        int size = abArray.length();
        StringBuilder empthIds = new StringBuilder(), sucIds = new StringBuilder(), sucServerIds = new StringBuilder(), traces = new StringBuilder();
        // An entry counts as a miss when configures is missing or empty, or when its first element
        // is null or has no keys; hits read only the first configure.
        for (int i = 0; i < size; i++) {
            JSONObject obj = abArray.optJSONObject(i);
            int serverId = obj.optInt("server_id");
            JSONArray configures = obj.optJSONArray("configures");
            if (configures == null || configures.length() == 0 || configures.optJSONObject(0) == null || configures.optJSONObject(0).length() == 0) {
                // 命中失败
                empthIds.append(empthIds.toString().isEmpty() ? "" : ",");
                empthIds.append(serverId);
            } else {
                sucIds.append(sucIds.toString().isEmpty() ? "" : ",");
                // Example: server_id 3 with configures [{configure_id:7,user_trace_id:9}] adds
                // "3:7" here, "9" to traces and "3" to sucServerIds; a missing key yields -1.
                sucIds.append(serverId + ":" + configures.optJSONObject(0).optInt("configure_id".trim(), -1));
                traces.append(traces.toString().isEmpty() ? "" : ",");
                traces.append(configures.optJSONObject(0).optInt("user_trace_id".trim(), -1));
                sucServerIds.append(sucServerIds.toString().isEmpty() ? "" : ",");
                sucServerIds.append(serverId);
            }
        }
        if (LogUtils.isDebug()) {
            LogUtils.debug("ABTestAPI", "emptyServerIds=" + empthIds.toString());
            LogUtils.debug("ABTestAPI", "sucServerIds=" + sucIds.toString());
        }
        // Success and failure are reported separately, each only when at least one id fell into
        // it.
        if (!sucIds.toString().isEmpty()) {
            AbReporter.reportSuccess(sucServerIds.toString(), sucIds.toString(), traces.toString());
        }
        if (!empthIds.toString().isEmpty()) {
            if (LogUtils.isDebug()) {
                LogUtils.debug("ABTestAPI", "fails =" + empthIds.toString());
            }
            AbReporter.reportFailure("", empthIds.toString(), 5 + "");
        }
    }

    public int resolveId(@NonNull String name) {
        // Returns 0 before init has set config; getServiceByName treats 0 as no service.
        if (config == null) {
            return 0;
        }
        return config.getServerId(name);
    }

    @Nullable
    public <T extends ConfigBase> T getServiceByName(@NonNull String name, Class<T> type) {
        int serverId = resolveId(name);
        if (serverId == 0) {
            return null;
        }
        return getService(serverId, type);
    }

    /**
     * 获取配置时，如果是其他类型会尝试类型转换
     *
     * @param serverId 服务ID
     * @param t        目标类型Class
     * @param <T>      子类类型，必须也是ConfigBase子类
     * @return null表示没有服务配置
     */

    @Nullable
    public <T extends ConfigBase> T getService(int serverId, Class<T> t) {
        if (services.isEmpty()) {
            return null;
        }
        T rst = null;
        AbServiceConfig abService = services.get(serverId);
        if (abService == null || abService.isEmpty()) {
            rst = null;
        } else {
            ConfigBase config = null;
            config = abService.getParent();
            // The cached parent is reused only when its class is exactly t, not a subclass.
            // Otherwise a new t, built with its no-arg constructor and filled by applyFrom,
            // replaces the parent, so alternating types rebuild on each call. Reflection failures
            // are printed and give null.
            if (config != null && config.getClass() == t) {//已有
                rst = (T) config;
            } else {
                try {
                    rst = t.newInstance();
                    rst.applyFrom(abService);
                    abService.setParent(rst);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return rst;
    }

    public void addListener(int serverId, StateChangeListener l, boolean runIfCached) {
        if (l == null) {
            return;
        }
        try {
            CopyOnWriteArrayList<StateChangeListener> list = listeners.get(serverId);
            if (list == null) {
                list = new CopyOnWriteArrayList();
                listeners.put(serverId, list);
            }
            // Adding the same listener twice (by equals) keeps one entry, so it is called once per
            // load.
            if (!list.contains(l)) {
                list.add(l);
            }
            //如果 服务存在，且 需要在缓存级别回调
            if (runIfCached && services.size() > 0 && services.get(serverId) != null) {
                // This immediate call passes isCache true even when the held config came from
                // updateConfigs rather than from storage.
                l.onStateChanged(serverId, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeListener(int serverId, StateChangeListener l) {
        // An emptied list stays in the map; notifyListeners then finds nothing to call.
        List<StateChangeListener> list = listeners.get(serverId);
        if (list != null) {
            list.remove(l);
        }
    }

    public void init(Context context, PrefsStore settings) {
        this.config = AbTestConfig.getInstance(context);
        this.settings = settings;
        if (config == null || config.serverIdArray == null || config.serverIdArray.length == 0) {// 没有数据源
            return;
        }
        // Only ids in serverIdArray are restored. Listeners added after init miss these cache
        // callbacks unless they pass runIfCached.
        for (int id : config.serverIdArray) {
            final String data = settings.getString(service_key(id), null);
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    AbServiceConfig abService = new AbServiceConfig();
                    abService.parse(jsonObject);
                    services.put(id, abService);
                    LogUtils.debug("ABTestAPI", "Cache:" + abService);
                    notifyListeners(id, true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 更新配置
     *
     * @param expired    是否记录更新时间
     */
    public void updateConfigs(JSONObject jsonObject, boolean expired) {
        // This local array shadows the services field, hence this.services below.
        JSONArray services = jsonObject.optJSONArray("ab_list");
        if (services == null) {
            return;
        }
        for (int i = 0; i < services.length(); i++) {
            JSONObject serviceJson = services.optJSONObject(i);
            AbServiceConfig bean = new AbServiceConfig();
            bean.parse(serviceJson);
            // Entries are keyed by the serverId that AbServiceConfig parses, overwriting any
            // stored or earlier config for that id.
            this.services.put(bean.serverId, bean);
            // Stored under "service_<id>" so the next init restores it; the timestamp under
            // "update_time_<id>" is written only when expired is true.
            settings.putString(service_key(bean.serverId), serviceJson.toString());//保存配置数据
            if (expired) {//更新时间
                settings.putLong(update_key(bean.serverId), System.currentTimeMillis());
            }
            LogUtils.debug("ABTestAPI", "Net:" + bean);
            notifyListeners(bean.serverId, false);
        }
        // The same ab_list is read again only to log and report hits and misses; it changes no
        // state here.
        parseAbList(jsonObject);
    }

    private String service_key(int id) {
        // For example, id 12 gives "service_12", the key init reads back.
        return "service_" + id;
    }

    private String update_key(int id) {
        return "update_time_" + id;
    }
}
