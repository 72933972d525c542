/*
 * Fastjson deserializer that turns the current JSON value into a char array. A string literal
 * gives its characters, an integer literal gives its decimal digits, and any other value is parsed
 * and written back as JSON text first.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

public class CharArrayDeserializer implements ObjectDeserializer {
    public static final CharArrayDeserializer INSTANCE = new CharArrayDeserializer();

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type clazz, Object fieldName) {
        return (T) readChars(parser);
    }

    public static <T> T readChars(DefaultJSONParser parser) {
        JSONLexer lexer = parser.getLexer();

        if (lexer.token() == JSONToken.LITERAL_STRING) {
            String val = lexer.stringVal();
            // nextToken(COMMA) moves past the consumed literal, with a comma given as the expected
            // next token.
            lexer.nextToken(JSONToken.COMMA);
            char[] chars = val.toCharArray();
            return (T) chars;
        } else if (lexer.token() == JSONToken.LITERAL_INT) {
            Number val = lexer.integerValue();
            lexer.nextToken(JSONToken.COMMA);
            // For example the integer 42 becomes the characters '4' and '2'.
            char[] chars = val.toString().toCharArray();
            return (T) chars;
        }

        // A JSON null gives null; an object such as {"a":1} gives the characters of its JSON text.
        Object value = parser.parse();
        if (value == null) {
            return null;
        }
        String strVal = JSON.toJSONString(value);
        char[] chars = strVal.toCharArray();
        return (T) chars;
    }

    @Override
    public int getFastMatchToken() {
        // Tells the parser a string literal is the expected token, matching the first branch of
        // readChars.
        return JSONToken.LITERAL_STRING;
    }

}
