/*
 * Stores each save key in its own Preferences file as one string under data. The string is
 * fastjson text, passed through StringCodec.encrypt on every platform except desktop. load
 * reverses this: it decrypts any text that does not begin with a brace, parses it with libGDX's
 * JsonReader and turns the tree into the requested type through the SoundManager set by init, so
 * init must come before load. Preferences objects are cached by key, and desktop saves also get a
 * pretty-printed libGDX copy.
 */
package com.lordetra.xmuso.xfly;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.badlogic.gdx.utils.ObjectMap;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.ToStringSerializer;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.lannonia.BigNumber;
import com.lannonia.LayoutUtils;
import com.lannonia.SoundManager;
import com.lannonia.StringCodec;

public class SaveStorage
{
    ObjectMap<String, Preferences> preferencesCache = new ObjectMap<>();
    boolean encodeData = true;
    private SoundManager deserializer;
    /**
     * Writes libGDX collections and big numbers in the shapes the deserializer reads back: arrays
     * as JSON arrays, maps as JSON objects, a BigNumber as its digit string.
     */
    private static final SerializeConfig SAVE_FORMAT = new SerializeConfig();

    static {
        SAVE_FORMAT.put(BigNumber.class, ToStringSerializer.instance);
        SAVE_FORMAT.put(Array.class, (ObjectSerializer) (out, value, name, type, features) ->
                out.write(java.util.Arrays.asList(((Array<?>) value).items).subList(0, ((Array<?>) value).size)));
        ObjectSerializer map = (out, value, name, type, features) -> {
            java.util.Map<String, Object> m = new java.util.LinkedHashMap<>();
            for (Object e : (Iterable<?>) value) {
                // IntMap and ObjectMap share this writer. Keys become strings (IntMap key 5 writes
                // "5"), and the LinkedHashMap keeps the map's iteration order.
                m.put(String.valueOf(e instanceof IntMap.Entry ? ((IntMap.Entry<?>) e).key : ((ObjectMap.Entry<?, ?>) e).key),
                        e instanceof IntMap.Entry ? ((IntMap.Entry<?>) e).value : ((ObjectMap.Entry<?, ?>) e).value);
            }
            out.write(m);
        };
        SAVE_FORMAT.put(ObjectMap.class, map);
        SAVE_FORMAT.put(IntMap.class, map);
    }
    
    private void writeDebugJson(String key, Object data)
    {
        // The debug copy is written only on desktop. It lands in the same Preferences file as the
        // real save, under testData, and is flushed on its own.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            Preferences debugPrefs = getPreferences(key);
            Json json = new Json();
            json.setOutputType(JsonWriter.OutputType.json);
            String prettyJson = json.prettyPrint(data, 1);
            debugPrefs.putString("testData", prettyJson);
            debugPrefs.flush();
        }
    }

    public void init(SoundManager deserializer)
    {
        this.deserializer = deserializer;
        encodeData = true;
        // Desktop saves stay plain JSON.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop)
        {
            encodeData = false;
        }
    }
    
    Preferences getPreferences(String key)
    {
        // One Preferences object per key, never evicted here, so repeated saves reuse it.
        Preferences preferences = preferencesCache.get(key);
        if (preferences == null)
        {
            preferences = Gdx.app.getPreferences(key);
            preferencesCache.put(key, preferences);
        }
        return preferences;
    }
    
    public static class LoadResult
    {
        public Object value;
        public JsonValue json;
    }
    
    public LoadResult load(String key, Class valueType)
    {
        LoadResult result = new LoadResult();
        Preferences preferences = getPreferences(key);
        // With no stored data, load returns a fresh default instance and a null json, so the first
        // launch starts from defaults.
        if (preferences == null || !preferences.contains("data"))
        {
            result.value = LayoutUtils.newInstance(valueType);
            return result;
        }
        String jsonStr = preferences.getString("data");
        
        // Both branches read text that starts with { as plain JSON and decrypt anything else, so
        // plain and encoded saves both load whatever encodeData is.
        if (encodeData)
        {
            // 未加密的明文存档也可直接读取
            if (!jsonStr.startsWith("{"))
            {
                // 解码
                jsonStr = StringCodec.decrypt(jsonStr);
            }
        } else {
            if (!jsonStr.startsWith("{"))
            {
                // 解码
                jsonStr = StringCodec.decrypt(jsonStr);
            }
        }
        
        JsonReader reader = new JsonReader();
        JsonValue jsonValue = reader.parse(jsonStr);
        result.json = jsonValue;
        result.value = deserializer.parseJsonValue(valueType, null, jsonValue);
        return result;
    }
    
    public void save(String key, Object data)
    {
        Preferences preferences = getPreferences(key);
        if (preferences != null)
        {
            String jsonStr = JSON.toJSONString(data, SAVE_FORMAT);
            if (encodeData)
            {
                // 加密 存档文件，避免 用户修改
                jsonStr = StringCodec.encrypt(jsonStr);
            }
            // The debug copy is serialized from the object itself, not from the encoded string.
            writeDebugJson(key, data);
            preferences.putString("data", jsonStr);
            // Flushed on every save, so each auto-save write reaches storage at once.
            preferences.flush();
        }
    }
}
