/*
 * Reads one JSON field as a String and sets it on the target object, or puts it into fieldValues
 * under the field name when there is no object.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Map;

public class StringFieldDeserializer extends FieldAccessor {

    private final ValueDeserializer valueDeserializer;

    public StringFieldDeserializer(com.alibaba.fastjson.parser.h mapping, Class<?> clazz, FieldMeta fieldMeta){
        super(clazz, fieldMeta);
        valueDeserializer = mapping.a(fieldMeta);
    }

    @Override
    public void deserialize(com.alibaba.fastjson.parser.b parser, Object object, Type type, Map<String, Object> fieldValues) {
        com.alibaba.fastjson.parser.c lexer = parser.i();

        String value;
        // token 4: string literal, token 16: comma
        if (lexer.m() == 4) {
            value = lexer.j();
            lexer.a(16);
        } else {
            // Non-string values are parsed and turned into text with toString; a parsed null stays
            // null.
            Object objVal = parser.l();
            if (objVal == null) {
                value = null;
            } else {
                value = objVal.toString();
            }
        }

        if (object == null) {
            fieldValues.put(fieldMeta.getName(), value);
        } else {
            setValue(object, value);
        }
    }

    @Override
    public int getFastMatchToken() {
        // Uses the fast match token of the value deserializer looked up for this field at
        // construction.
        return valueDeserializer.getFastMatchToken();
    }
}
