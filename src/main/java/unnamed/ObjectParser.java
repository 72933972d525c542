/*
 * Fastjson deserializer that returns the parser's m() result cast to the requested type, shared as
 * a singleton.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;

import java.lang.reflect.Type;

public class ObjectParser implements ValueDeserializer {
    public final static ObjectParser INSTANCE = new ObjectParser();

    @Override
    public <T> T parse(DefaultJSONParser parser, Type type, Object fieldName) {
        return (T) parser.m();
    }

    @Override
    public int getTokenCode() {
        // token code of '{'
        return 12;
    }
}
