/*
 * Reads one integer field from a fastjson parser and stores it on the target object or, when the
 * object is null, in fieldValues under the field's name.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Map;

public class IntegerFieldDeserializer extends FieldAccessor {

    public IntegerFieldDeserializer(com.alibaba.fastjson.parser.h mapping, Class<?> clazz, FieldMeta fieldInfo){
        super(clazz, fieldInfo);
    }

    @Override
    public int getExpectedToken() {
        return 2;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void parseField(com.alibaba.fastjson.parser.b parser, Object object, Type fieldType, Map<String, Object> fieldValues) {
        com.alibaba.fastjson.parser.c lexer = parser.i();
        // Token 2 takes the fast path: the int is read straight from the lexer instead of being
        // parsed into an object and converted by TypeCaster.
        if (lexer.m() == 2) {
            int val = lexer.f();
            lexer.a(16);
            if (object == null) {
                fieldValues.put(fieldInfo.getName(), val);
            } else {
                this.setIntValue(object, val);
            }

            return;
        }

        Integer value = null;

        if (lexer.m() == 8) {
            lexer.a(16);
        } else {
            Object obj = parser.l();
            value = TypeCaster.toInteger(obj);
        }

        // A null result, from token 8 or a null conversion, is dropped for a primitive int field,
        // which leaves its current value; an Integer field receives null.
        if (value == null) {
            Class<?> fieldClass = getFieldClass();
            if (fieldClass == int.class) {
                return;
            }
        }

        if (object == null) {
            fieldValues.put(fieldInfo.getName(), value);
        } else {
            this.setValue(object, value);
        }
    }
}
