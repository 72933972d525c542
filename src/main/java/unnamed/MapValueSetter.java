/*
 * Lets a fastjson parse write a value into a map entry instead of an object field: setValue puts
 * the value under the fixed key and ignores the target object, and parseField does nothing.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.FieldDeserializer;

import java.lang.reflect.Type;
import java.util.Map;

public final class MapValueSetter extends FieldDeserializer {

    private final String key;
    private final Map target;

    public MapValueSetter(Map target, String key) {
        super(null, null);
        this.key = key;
        this.target = target;

    }

    @Override
    public void setValue(Object p, Object v) {
        target.put(key, v);
    }

    @Override
    public void parseField(DefaultJSONParser parser, Object p, Type t, Map<String, Object> ctx) {
    }
}
