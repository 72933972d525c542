/*
 * Converts an already parsed JSON value to java.sql.Timestamp. Dates and numbers convert directly
 * as epoch milliseconds. Strings are first tried with the parser's date format and then read as a
 * millisecond count.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;

public class TimestampDeserializer extends BaseDateDeserializer implements ValueDeserializer {

    public final static TimestampDeserializer instance = new TimestampDeserializer();

    @Override
    public int getFastMatchToken() {
        return 2;
    }

    @Override
    @SuppressWarnings({ "unchecked" })
    protected <T> T castToTimestamp(DefaultJSONParser parser, Type clazz, Object fieldName, Object value) {
        // Both null and the empty string give null rather than an error.
        if (value == null) {
            return null;
        }
        if (value instanceof java.util.Date) {
            return (T) new java.sql.Timestamp(((java.util.Date) value).getTime());
        } else if (value instanceof Number) {
            // Numbers are read as milliseconds, e.g. 1000 gives one second after the epoch.
            return (T) new java.sql.Timestamp(((Number) value).longValue());
        } else if (value instanceof String) {
            String strVal = (String) value;
            if (strVal.length() == 0) {
                return null;
            }
            DateFormat dateFormat = parser.getDateFormat();
            try {
                // The parser's date format is tried first; if it cannot parse the string, the code
                // falls through to the numeric reading.
                java.util.Date date = dateFormat.parse((String) value);
                return (T) new java.sql.Timestamp(date.getTime());
            } catch (ParseException e) {
                // skip
            }
            // A string that is neither a date in that format nor a decimal long makes
            // Long.parseLong throw NumberFormatException.
            long longVal = Long.parseLong(strVal);
            return (T) new java.sql.Timestamp(longVal);
        } else {
            // Any other type, e.g. a Boolean, throws JSONException.
            throw new JSONException("parse error");
        }
    }
}
