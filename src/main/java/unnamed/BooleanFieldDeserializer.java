/*
 * Reads one boolean JSON field and either sets it on the target object or, when there is no
 * object, puts it into fieldValues under the field's name. Literal true, false and integers are
 * handled directly. Anything else is parsed as a value and converted with TypeConverter.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Map;

public class BooleanFieldDeserializer extends FieldAccessor {

    public BooleanFieldDeserializer(com.alibaba.fastjson.parser.h mapping, Class<?> clazz, FieldMeta fieldMeta){
        super(clazz, fieldMeta);
    }

    @Override
    public void deserialize(com.alibaba.fastjson.parser.b parser, Object object, Type type, Map<String, Object> fieldValues) {
        com.alibaba.fastjson.parser.c lexer = parser.i();

        Boolean value;
        // token 6: true literal, token 16: comma
        if (lexer.m() == 6) {
            lexer.a(16);

            if (object == null) {
                fieldValues.put(fieldMeta.getName(), Boolean.TRUE);
            } else {
                setValue(object, true);
            }

            return;
        }

        // token 2: integer literal
        if (lexer.m() == 2) {
            int intValue = lexer.f();
            lexer.a(16);

            // Only 1 counts as true: 0, 2 and -1 all give false.
            boolean boolValue = intValue == 1;
            if (object == null) {
                fieldValues.put(fieldMeta.getName(), boolValue);
            } else {
                setValue(object, boolValue);
            }

            return;
        }

        // token 8: null literal
        if(lexer.m() == 8){
            lexer.a(16);
            // A primitive boolean field keeps its current value on null, and nothing is put into
            // fieldValues for null.
            if(getFieldClass() == boolean.class){
                return;
            }
            if(object != null) {
                setValue(object, null);
            }

            return;
        }

        // token 7: false literal
        if (lexer.m() == 7) {
            lexer.a(16);
            if (object == null) {
                fieldValues.put(fieldMeta.getName(), Boolean.FALSE);
            } else {
                setValue(object, false);
            }
            return;
        }

        Object element = parser.l();

        value = TypeConverter.castToBoolean(element);

        // A value that converts to null likewise leaves a primitive field unchanged.
        if (value == null && getFieldClass() == boolean.class) {
            return;
        }

        if (object == null) {
            fieldValues.put(fieldMeta.getName(), value);
        } else {
            setValue(object, value);
        }
    }

    @Override
    public int getFastMatchToken() {
        // Same token as the true literal handled first in deserialize.
        return 6;
    }
}
