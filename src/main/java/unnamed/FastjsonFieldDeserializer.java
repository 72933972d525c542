/*
 * Reads one field's value from a fastjson parser and either sets it on the target object or, when
 * there is no object yet, stores it in fieldValues under the field name. The value deserializer is
 * looked up on first use and then reused.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public class FastjsonFieldDeserializer extends BaseFieldDeserializer {
    private ValueDeserializer valueDeserializer;

    /**
     * The config argument is not kept; only the class and field metadata reach the base class.
     */
    public FastjsonFieldDeserializer(com.alibaba.fastjson.parser.h config, Class<?> clazz, FieldMeta fieldInfo) {
        super(clazz, fieldInfo);
    }

    @Override
    public void deserialize(com.alibaba.fastjson.parser.b parser, Object object, Type objectType, Map<String, Object> fieldValues) {
        // Resolved once per field from the parser and cached for later calls.
        if (this.valueDeserializer == null) {
            this.valueDeserializer = parser.a().a(this.fieldInfo);
        }

        if (objectType instanceof ParameterizedType) {
            parser.b().a(objectType);
        }

        Object value = valueDeserializer.deserialize(parser, this.getFieldType(), this.fieldInfo.getName());
        // In this branch the value is neither set nor stored; this deserializer and the parser's
        // current state are recorded in a task.
        if (parser.j() == 1) {
            com.alibaba.fastjson.parser.b.a task = parser.h();
            task.a(this);
            task.a(parser.b());
            parser.b(0);
        } else {
            // A null object means the instance is not built yet, so the value waits in the map
            // under the field's name.
            if (object == null) {
                fieldValues.put(this.fieldInfo.getName(), value);
            } else {
                this.setValue(object, value);
            }

        }
    }

    @Override
    public int getTokenType() {
        // Returns a fixed 2 until deserialize has resolved a value deserializer.
        return this.valueDeserializer != null ? this.valueDeserializer.getTokenType() : 2;
    }
}
