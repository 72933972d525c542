/*
 * Stores a parsed value at a fixed index of a list and, when that list is a JSONArray backed by a
 * related Java array, mirrors the value into that array too; applyResolve does nothing.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class JsonListItemSetter extends FieldAccessor {
    private final int index;
    private final List list;
    private final DefaultJSONParser parser;

    public JsonListItemSetter(DefaultJSONParser parser, List list, int index) {
        super(null, null);
        this.parser = parser;
        this.index = index;
        this.list = list;
    }

    @Override
    public void setItem(Object object, Object value) {
        this.list.set(this.index, value);

        if (this.list instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) this.list;
            Object relatedArray = jsonArray.getRelatedArray();
            // The length check skips indexes the related array can't hold; when a component type
            // is set, the value is first cast to it using the parser's config.
            if (relatedArray != null && Array.getLength(relatedArray) > this.index) {
                Object item = jsonArray.getComponentType() == null ? value
                        : TypeConverter.cast(value, jsonArray.getComponentType(), this.parser.getConfig());
                Array.set(relatedArray, this.index, item);
            }
        }

    }

    @Override
    public void applyResolve(DefaultJSONParser parser, Object obj,
                             Type type, Map<String, Object> extras) {

    }
}
