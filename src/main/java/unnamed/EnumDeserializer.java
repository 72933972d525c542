/*
 * Fastjson deserializer that turns a JSON integer (an ordinal) or a string (a constant name) into
 * a constant of one enum class. JSON null and an empty string both become null. The constructor
 * calls the enum's values() once by reflection and fills the ordinal and name maps used during
 * parsing.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class EnumDeserializer implements ObjectDeserializer {
    private final Class<?> enumClass;
    private final Map<Integer, Enum>  valueToEnum             = new HashMap();
    private final Map<String, Enum>   nameToEnum              = new HashMap();

    public EnumDeserializer(Class<?> clazz){
        enumClass = clazz;
        try {
            Method method = clazz.getMethod("values");
            Enum[] values = (Enum[]) method.invoke(null);

            for (Enum e : values) {
                valueToEnum.put(e.ordinal(), e);
                nameToEnum.put(e.name(), e);
            }
        } catch (Exception e) {
            // Any reflection failure, such as a class without a public values() method, surfaces
            // as a JSONException.
            throw new JSONException("init enum values error, " + clazz.getName()) ;
        }
    }

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        try {
            JSONLexer lexer = parser.getLexer();

            if (lexer.token() == JSONToken.LITERAL_INT) {
                int ordinal = lexer.intValue();
                // Each branch moves the lexer past the value, expecting a comma next, before it
                // returns.
                lexer.nextToken(JSONToken.COMMA);

                Enum value = valueToEnum.get(ordinal);
                if (value == null) {
                    // An ordinal outside the enum, such as 5 for a three-constant enum, is an
                    // error.
                    throw new JSONException("parse enum " + enumClass.getName() + " error, value : " + ordinal);
                }
                return (T) value;
            } else if (lexer.token() == JSONToken.LITERAL_STRING) {
                String name = lexer.stringVal();
                lexer.nextToken(JSONToken.COMMA);

                if (name.length() == 0) {
                    return null;
                }

                nameToEnum.get(name);
                // An unknown name makes valueOf throw IllegalArgumentException, which the catch
                // below rewraps as a JSONException.
                return (T) Enum.valueOf((Class<Enum>) enumClass, name);
            } else if (lexer.token() == JSONToken.NULL) {
                lexer.nextToken(JSONToken.COMMA);
                return null;
            } else {
                // Any other token, such as an object or a boolean, is parsed only so it can appear
                // in the error message.
                Object value = parser.parse();
                throw new JSONException("parse enum " + enumClass.getName() + " error, value : " + value);
            }

        } catch (JSONException ex) {
            throw ex;
        } catch (Throwable e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    @Override
    public int getFastMatchToken() {
        // Tells fastjson that the expected token is an integer ordinal.
        return JSONToken.LITERAL_INT;
    }

}
