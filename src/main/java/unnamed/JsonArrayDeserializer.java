/*
 * fastjson deserializer that reads the current array from the parser into a new JSONArray and
 * returns it, unchecked, as the requested type. A shared INSTANCE is provided.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;

import java.lang.reflect.Type;

public class JsonArrayDeserializer implements TypeDeserializer {
    public static final JsonArrayDeserializer INSTANCE = new JsonArrayDeserializer();

    public JsonArrayDeserializer() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(com.alibaba.fastjson.parser.b parser, Type type, Object fieldName) {
        JSONArray array = new JSONArray();
        parser.b(array);
        return (T) array;
    }

    @Override
    public int getFastMatchToken() {
        return 14;
    }
}
