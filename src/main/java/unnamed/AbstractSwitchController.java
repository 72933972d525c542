/*
 * Decides a feature switch once: the constructor loads a JSON config and keeps what the subclass's
 * checkConfig returns, which isEnabled then reports.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public abstract class AbstractSwitchController implements Switchable {

    private boolean enabled;
    protected Context context;

    private JSONObject config;

    public AbstractSwitchController(Context context, boolean first) {
        this.context = context;
        config = JsonConfigLoader.loadAbConfig(context);
        // checkConfig runs inside this constructor, before any subclass field initialisers have
        // run.
        enabled = checkConfig(config,first);
    }


    @Override
    public boolean isEnabled() {
        return enabled;
    }


    /**
     * 开关检测
     *
     * @param config 配置
     */
    protected abstract boolean checkConfig(JSONObject config, boolean first);

}
