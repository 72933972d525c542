/*
 * Maps parsed JSON onto Java objects by reflection: loadJson reads a file under res/jsonmeta/ and
 * hands the root value to parseJsonValue, which builds maps, arrays, new instances or scalars
 * depending on the JSON shape and the requested type. For objects, each JSON key is matched to a
 * declared field found through getFieldsByName, and setField decides how to fill that field from
 * its declared type, using getTypeArgument and getValueSubType to read element types from the
 * field's generic signature. setField and parseJsonValue call each other for nested data. The only
 * shared state is the per-class field cache, filled once per class and never cleared.
 */
package com.lannonia;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.reflect.ArrayReflection;

import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SoundManager {
    /**
     * One map of field name to field per class, filled on first use; it grows with each new class
     * and is never cleared.
     */
    ObjectMap<Class, ObjectMap<String, Field>> fieldCache = new ObjectMap();

    public SoundManager() {
    }

    ObjectMap<String, Field> getFieldsByName(Class type) {
        Field[] fields = null;
        ObjectMap<String, Field> fieldMap = this.fieldCache.get(type);
        if (fieldMap == null) {
            // Only fields declared on the class itself are found, not inherited ones, so JSON keys
            // naming superclass fields are ignored.
            fields = type.getDeclaredFields();
            fieldMap = new ObjectMap();
            // The map is cached before it is filled, and a field that cannot be made accessible is
            // printed and left out.
            this.fieldCache.put(type, fieldMap);
            int i = 0;

            for(int n = fields.length; i < n; ++i) {
                try {
                    Field field = fields[i];
                    field.setAccessible(true);
                    fieldMap.put(field.getName(), field);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return fieldMap;
    }

    Object parseScalar(Class type, JsonValue val) {
        // Returns null for any type it does not handle, and setField takes that null as the sign
        // to try collection and object handling instead.
        if (type.isPrimitive()) {
            if (type == Integer.TYPE) {
                return val.asInt();
            }

            if (type == Float.TYPE) {
                return val.asFloat();
            }

            if (type == Boolean.TYPE) {
                return val.asBoolean();
            }

            if (type == Long.TYPE) {
                return val.asLong();
            }

            if (type == Short.TYPE) {
                return val.asShort();
            }

            if (type == Byte.TYPE) {
                return val.asByte();
            }

            if (type == Double.TYPE) {
                return val.asDouble();
            }

            if (type == Character.TYPE) {
                return val.asChar();
            }
        } else {
            if (type.isEnum()) {
                // Enums accept either a constant name or an ordinal: "RED" matches by name, 2
                // picks the third constant, and a name that matches nothing gives null.
                if (val.isString()) {
                    String name = val.asString();
                    Enum[] enums = (Enum[])type.getEnumConstants();
                    int i = 0;

                    for(int n = enums.length; i < n; ++i) {
                        if (enums[i].name().equals(name)) {
                            return enums[i];
                        }
                    }
                } else {
                    Enum[] enums = (Enum[])type.getEnumConstants();
                    return enums[val.asInt()];
                }

                return null;
            }

            if (type == String.class) {
                return val.asString();
            }

            if (type == BigNumber.class) {
                return new BigNumber(val.asString());
            }

            // Only these wrapper classes are converted; others such as Double or Character fall
            // through to null.
            if (type == Integer.class) {
                return val.asInt();
            }

            if (type == Float.class) {
                return val.asFloat();
            }

            if (type == Boolean.class) {
                return val.asBoolean();
            }

            if (type == Long.class) {
                return val.asLong();
            }

            if (type == Short.class) {
                return val.asShort();
            }
        }

        return null;
    }

    void setField(Object target, Field field, JsonValue jsonField) {
        // Only reflective access failures are caught here; other exceptions propagate to the
        // caller.
        try {
            Class fieldType = field.getType();
            // Scalars are tried first, so a field of any handled scalar type never reaches the
            // collection branches.
            Object data = this.parseScalar(fieldType, jsonField);
            if (data != null) {
                field.set(target, data);
            } else if (fieldType == ObjectMap.class) {
                ObjectMap<String, Object> objectMap = new ObjectMap();
                // For string-keyed maps the value type is the second type argument, e.g.
                // ObjectMap<String, Foo> gives Foo, and getValueSubType adds the element type of
                // that value, such as Bar for ObjectMap<String, Array<Bar>>.
                Class t = this.getTypeArgument(field, 1);

                for(JsonValue child = jsonField.child; child != null; child = child.next) {
                    Object element = this.parseJsonValue(t, this.getValueSubType(field, t, 1), child);
                    objectMap.put(child.name, element);
                }

                field.set(target, objectMap);
            } else if (fieldType == IntMap.class) {
                IntMap<Object> intMap = new IntMap();
                // IntMap has one type argument, its value type, so index 0 is used; each JSON key
                // is parsed as a decimal int, and a non-numeric key throws NumberFormatException,
                // which escapes this method and is caught by the per-field catch in
                // parseJsonValue.
                Class t = this.getTypeArgument(field, 0);

                for(JsonValue child = jsonField.child; child != null; child = child.next) {
                    Object element = this.parseJsonValue(t, this.getValueSubType(field, t, 0), child);
                    intMap.put(Integer.parseInt(child.name), element);
                }

                field.set(target, intMap);
            } else if (fieldType == Array.class) {
                Array<Object> array = new Array();
                Class t = this.getTypeArgument(field, 0);

                for(JsonValue child = jsonField.child; child != null; child = child.next) {
                    // Array elements are parsed with no subtype, so only their own type argument
                    // guides them.
                    Object element = this.parseJsonValue(t, (Class)null, child);
                    array.add(element);
                }

                field.set(target, array);
            } else if (fieldType == IntArray.class) {
                IntArray intArray = new IntArray();

                for(JsonValue child = jsonField.child; child != null; child = child.next) {
                    intArray.add(child.asInt());
                }

                field.set(target, intArray);
            } else if (fieldType == FloatArray.class) {
                FloatArray floatArray = new FloatArray();

                for(JsonValue child = jsonField.child; child != null; child = child.next) {
                    floatArray.add(child.asFloat());
                }

                field.set(target, floatArray);
            } else if (fieldType == ObjectIntMap.class) {
                ObjectIntMap<String> intMap = new ObjectIntMap();

                for(JsonValue child = jsonField.child; child != null; child = child.next) {
                    intMap.put(child.name, child.asInt());
                }

                field.set(target, intMap);
            } else if (fieldType == Map.class) {
                Map<String, Object> map = new HashMap();
                Class t = this.getTypeArgument(field, 1);

                for(JsonValue child = jsonField.child; child != null; child = child.next) {
                    Object element = this.parseJsonValue(t, this.getValueSubType(field, t, 1), child);
                    map.put(child.name, element);
                }

                field.set(target, map);
            } else if (fieldType.isArray()) {
                // Java array fields pass their component type as the subtype, e.g. int[][] gives
                // subtype int[], which parseJsonValue uses to build each row.
                Object array = this.parseJsonValue((Class)fieldType, fieldType.getComponentType(), jsonField);
                field.set(target, array);
            } else {
                // Any other field type is treated as a nested object and built recursively from
                // the JSON value.
                Object fData = this.parseJsonValue(fieldType, (Class)null, jsonField);
                field.set(target, fData);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    public Class getTypeArgument(Field field, int index) {
        // Returns null when the field is not generic, when index is past its type arguments, or
        // when the argument is neither a class, a parameterized type nor an array of a plain
        // class.
        if (field.getGenericType() instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType)field.getGenericType();
            Type[] actualTypeArguments = pt.getActualTypeArguments();
            if (actualTypeArguments.length - 1 < index) {
                return null;
            }

            Type argument = actualTypeArguments[index];
            if (argument instanceof Class) {
                return (Class)argument;
            }

            if (argument instanceof ParameterizedType) {
                return (Class)((ParameterizedType)argument).getRawType();
            }

            if (argument instanceof GenericArrayType) {
                GenericArrayType arrayType = (GenericArrayType)argument;
                Type componentType = arrayType.getGenericComponentType();
                if (componentType instanceof Class) {
                    // A zero-length array is created only to get its class, e.g. a component Foo
                    // yields Foo[].class.
                    Object o = ArrayReflection.newInstance((Class)componentType, 0);
                    return o.getClass();
                }
            }
        }

        return null;
    }

    /**
     * Returns the element type when the value type t is an array, or the last type argument of a
     * parameterized value type, otherwise null.
     */
    private Class getValueSubType(Field field, Class t, int index) {
        if (t == null) {
            return null;
        }

        if (t.isArray()) {
            return t.getComponentType();
        }

        // The cast holds because t comes from getTypeArgument, which returns non-null only for
        // parameterized fields.
        Type argument = ((ParameterizedType)field.getGenericType()).getActualTypeArguments()[index];
        if (argument instanceof ParameterizedType) {
            Type[] inner = ((ParameterizedType)argument).getActualTypeArguments();
            // Only the last inner argument is kept, so for ObjectMap<String, ObjectMap<String,
            // Foo>> the subtype is Foo.
            Type last = inner[inner.length - 1];
            if (last instanceof Class) {
                return (Class)last;
            }

            if (last instanceof ParameterizedType) {
                return (Class)((ParameterizedType)last).getRawType();
            }
        }

        return null;
    }

    public Object parseJsonValue(Class type, Class subType, JsonValue val) {
        if (val.isObject()) {
            // JSON objects become an IntMap or ObjectMap when that type is requested, with each
            // value parsed as subType; otherwise a new instance of type is filled field by field.
            if (type == IntMap.class) {
                IntMap<Object> intMap = new IntMap();

                for(JsonValue child = val.child; child != null; child = child.next) {
                    Object element = this.parseJsonValue(subType, (Class)null, child);
                    intMap.put(Integer.parseInt(child.name), element);
                }

                return intMap;
            }

            if (type == ObjectMap.class) {
                ObjectMap<String, Object> objectMap = new ObjectMap();

                for(JsonValue child = val.child; child != null; child = child.next) {
                    Object element = this.parseJsonValue(subType, (Class)null, child);
                    objectMap.put(child.name, element);
                }

                return objectMap;
            }

            Object object = LayoutUtils.newInstance(type);
            ObjectMap<String, Field> fieldMap = this.getFieldsByName(type);

            // JSON keys with no matching declared field are skipped, and a failure while setting
            // one field is printed so the remaining fields are still set.
            for(JsonValue child = val.child; child != null; child = child.next) {
                Field field = (Field)fieldMap.get(child.name);
                if (field != null) {
                    try {
                        this.setField(object, field, child);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return object;
        }

        if (val.isArray()) {
            // Arrays need a non-null subType, the element type; primitive element types map to the
            // matching JsonValue array conversion, and an unlisted primitive such as long gives
            // null.
            if (subType.isPrimitive()) {
                if (subType == Integer.TYPE) {
                    return val.asIntArray();
                }

                if (subType == Float.TYPE) {
                    return val.asFloatArray();
                }

                if (subType == Double.TYPE) {
                    return val.asDoubleArray();
                }

                if (subType == Boolean.TYPE) {
                    return val.asBooleanArray();
                }

                if (subType == Character.TYPE) {
                    return val.asCharArray();
                }

                if (subType == Byte.TYPE) {
                    return val.asByteArray();
                }

                if (subType == Short.TYPE) {
                    return val.asShortArray();
                }

                return null;
            }

            if (subType == String.class) {
                return val.asStringArray();
            }

            Object array = ArrayReflection.newInstance(subType, val.size);
            int i;
            JsonValue child;
            // Nested arrays recurse with the row type and its component, e.g. subType int[] parses
            // each child as int[] with element int through asIntArray.
            if (subType.isArray()) {
                i = 0;

                for(child = val.child; child != null; child = child.next) {
                    ArrayReflection.set(array, i, this.parseJsonValue(subType, subType.getComponentType(), child));
                    ++i;
                }
            } else {
                i = 0;

                for(child = val.child; child != null; child = child.next) {
                    ArrayReflection.set(array, i, this.parseJsonValue(subType, (Class)null, child));
                    ++i;
                }
            }

            return array;
        }

        // Whatever is neither object nor array, such as a string, number, boolean or null, goes to
        // parseScalar and is converted by the requested type.
        return this.parseScalar(type, val);
    }

    public <T> T loadJson(Class<T> type, Class subType, String assetPath) {
        // Paths are always read as internal files under res/jsonmeta/, and the result is cast
        // unchecked to T.
        FileHandle handle = Gdx.files.internal("res/jsonmeta/" + assetPath);
        JsonReader reader = new JsonReader();
        JsonValue val = reader.parse(handle);
        return (T) this.parseJsonValue(type, subType, val);
    }
}
