/*
 * fastjson ObjectDeserializer that builds a concrete Collection for a declared collection type and
 * fills it from a JSON array. deserialze picks the container from the raw class returned by
 * getRawClass, reads the element type from the first generic argument, and hands both to the
 * parser's parseArray. The shared instance keeps no state.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.TreeSet;

public class CollectionDeserializer implements ObjectDeserializer {

    public final static CollectionDeserializer instance = new CollectionDeserializer();

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        // token 8 is a JSON null; skip ahead to the following comma (16)
        if (parser.getLexer().token() == 8) {
            parser.getLexer().nextToken(16);
            return null;
        }

        // Only Class and ParameterizedType are handled; wildcards, type variables and generic
        // arrays throw a JSONException.
        Class clazz = getRawClass(type);

        Collection collection;
        // AbstractCollection is tested first because it would also match HashSet below. The
        // isAssignableFrom checks give a declared interface the first concrete class that fits:
        // Set, Collection and Object resolve to HashSet, SortedSet to TreeSet, and List to
        // ArrayList.
        if (clazz == AbstractCollection.class) {
            collection = new ArrayList();
        } else if (clazz.isAssignableFrom(HashSet.class)) {
            collection = new HashSet();
        } else if (clazz.isAssignableFrom(LinkedHashSet.class)) {
            collection = new LinkedHashSet();
        } else if (clazz.isAssignableFrom(TreeSet.class)) {
            collection = new TreeSet();
        } else if (clazz.isAssignableFrom(ArrayList.class)) {
            collection = new ArrayList();
        } else if (clazz.isAssignableFrom(EnumSet.class)) {
            // An EnumSet cannot be created empty without its element class, so the generic
            // argument is read here, ahead of the general element type below.
            Type itemType;
            if (type instanceof ParameterizedType) {
                itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
            } else {
                itemType = Object.class;
            }
            collection = EnumSet.noneOf((Class<Enum>) itemType);
        } else {
            try {
                // Any other type is created through its no-arg constructor; abstract types, or
                // types without such a constructor, end in a JSONException that names the class.
                collection = (Collection) clazz.newInstance();
            } catch (Exception e) {
                throw new JSONException("create instane error, class " + clazz.getName());
            }
        }

        // Raw declarations get Object elements, so items keep the parser's default JSON
        // representation.
        Type itemType;
        if (type instanceof ParameterizedType) {
            itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
        } else {
            itemType = Object.class;
        }

        // parseArray reads the array and adds each converted element to collection.
        parser.parseArray(itemType, collection, fieldName);

        return (T) collection;
    }

    public Class<?> getRawClass(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return getRawClass(((ParameterizedType) type).getRawType());
        } else {
            throw new JSONException("TODO");
        }
    }

    @Override
    public int getFastMatchToken() {
        // Token that fastjson checks before handing a value to this deserializer.
        return 14;
    }
}
