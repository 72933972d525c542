/*
 * A fastjson FieldDeserializer that adds the value given as setValue's second argument to the
 * wrapped collection; it is built without field info, and parseField does nothing, so values
 * arrive only through setValue.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.FieldDeserializer;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

public final class CollectionDeserializer2 extends FieldDeserializer {
    
    private final Collection target;

    public CollectionDeserializer2(DefaultJSONParser parser, Collection item) {
        super(null, null);
        this.target = item;
    }

    @Override
    public void setValue(Object object, Object key) {
        target.add(key);
    }

    @Override
    public void parseField(DefaultJSONParser parser, Object object, Type fieldType, Map<String, Object> extraServiceParams) {

    }
}
