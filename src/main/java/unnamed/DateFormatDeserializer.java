/*
 * Turns a JSON string into a SimpleDateFormat that uses the string as its pattern, for example
 * "yyyy-MM-dd". A null value or an empty string yields null, and any value that is not a string
 * raises a JSONException.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;

public class DateFormatDeserializer extends AbstractDeserializer
        implements ValueDeserializer {

    public final static DateFormatDeserializer INSTANCE = new DateFormatDeserializer();

    @Override
    protected <T> T deserializeValue(DefaultJSONParser parser, Type clazz, Object fieldName, Object value) {
        if (value == null) {
            return null;
        }

        if (value instanceof String) {
            String strVal = (String) value;
            if (strVal.length() == 0) {
                return null;
            }
            // An invalid pattern makes the SimpleDateFormat constructor throw
            // IllegalArgumentException.
            return (T) new SimpleDateFormat(strVal);
        }

        throw new JSONException("parse error");
    }

    @Override
    public int getTypeId() {
        return 4;
    }

}
