/*
 * Holds a config node whose onConfigure ignores its input, keeps an optional weak link to a parent
 * ConfigBase, and prints the inherited json field, or the text "null" when it is unset.
 */
package unnamed;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AbServiceConfig extends ConfigBase {

    WeakReference<ConfigBase> parentRef;

    public AbServiceConfig() {
    }


    @Override
    public void onConfigure(int type, JSONObject object) {
    }

    public void setParent(ConfigBase cfg){
        if (cfg==null){
            this.parentRef=null;
        }else {

            this.parentRef=new WeakReference<ConfigBase>(cfg);
        }
    }

    public ConfigBase getParent(){

        // Gives null both when no parent was set and when the weakly held parent has already been
        // garbage-collected.
        return this.parentRef==null?null:this.parentRef.get();
    }

    @Override
    public String toString(){
        return json!=null?json.toString():"null";
    }
}
