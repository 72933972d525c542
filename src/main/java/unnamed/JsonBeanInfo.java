/*
 * Builds, by reflection, how a class is to be filled from JSON: which creator makes the instance
 * and which named properties take values. create prefers a no-argument constructor. Failing that,
 * a concrete class must supply a TrackedCall-annotated constructor or static factory whose every
 * parameter carries JsonFieldMeta, and those parameters become the only properties. Otherwise it
 * scans public one-argument setters, then public instance fields, then getters returning a
 * Collection or Map. Each candidate goes through addFieldInfo, which rejects name clashes and
 * keeps an insertion-ordered list beside a sorted one.
 */
package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class JsonBeanInfo {
    //默认的javaBean构造器
    private Constructor<?> defaultConstructor;
    //json构造器
    private Constructor<?> creatorConstructor;
    /**
     * Static factory from findJsonCreatorMethod; create sets it only when there is neither a
     * default nor a creator constructor.
     */
    private Method factoryMethod;
    /**
     * Properties in the order create registered them; getFieldInfoList returns this same list, not
     * a copy.
     */
    private final List<BeanFieldInfo> fieldInfoList = new ArrayList<BeanFieldInfo>();
    /**
     * Holds the same entries as fieldInfoList, re-sorted by BeanFieldInfo's natural order after
     * every successful add.
     */
    private final List<BeanFieldInfo> sortedFieldList = new ArrayList<BeanFieldInfo>();

    /**
     * Set once in the constructor from ReflectUtils.computeFeatures for the class.
     */
    private int features = 0;

    public JsonBeanInfo(Class<?> clazz) {
        features = ReflectUtils.computeFeatures(clazz);
    }

    public Constructor<?> getCreatorConstructor() {
        return creatorConstructor;
    }

    public Method getFactoryMethod() {
        return factoryMethod;
    }

    public Constructor<?> getDefaultConstructor() {
        return defaultConstructor;
    }

    public void setCreatorConstructor(Constructor<?> creatorConstructor) {
        this.creatorConstructor = creatorConstructor;
    }

    public void setDefaultConstructor(Constructor<?> defaultConstructor) {
        this.defaultConstructor = defaultConstructor;
    }

    public void setFactoryMethod(Method factoryMethod) {
        this.factoryMethod = factoryMethod;
    }

    /**
     * Refuses the new entry if any entry with the same name is not a getter, or if the new entry
     * is itself a getter. For example, an existing getter "items" still lets a setter "items" be
     * added, but an existing setter "name" blocks every later "name". Sorting after each add keeps
     * sortedFieldList ordered at all times.
     */
    public boolean addFieldInfo(BeanFieldInfo fieldInfo) {
        for (BeanFieldInfo item : fieldInfoList) {
            if (item.getName2().equals(fieldInfo.getName2())) {
                if (!item.isGetter() || fieldInfo.isGetter()) {
                    return false;
                }
            }
        }
        fieldInfoList.add(fieldInfo);
        sortedFieldList.add(fieldInfo);
        Collections.sort(this.sortedFieldList);
        return true;
    }

    /**
     * type is stored in every setter, field and getter entry; the creator paths use each
     * parameter's own generic type instead.
     */
    public static JsonBeanInfo create(Class<?> clazz, Type type) {
        final JsonBeanInfo beanInfo = new JsonBeanInfo(clazz);

        // A zero-argument constructor, or the enclosing-instance constructor of an inner class, is
        // made accessible so that non-public ones can still be invoked.
        Constructor<?> defaultConstructor = findDefaultConstructor(clazz);
        if (defaultConstructor != null) {
            ReflectUtils.setAccessible(defaultConstructor);
            beanInfo.setDefaultConstructor(defaultConstructor);
        }
        else if (defaultConstructor == null
                && !clazz.isInterface()
                && !Modifier.isAbstract(clazz.getModifiers())) {
            Constructor<?> creatorConstructor = findJsonCreatorConstructor(clazz);
            if (creatorConstructor != null) {
                ReflectUtils.setAccessible(creatorConstructor);
                beanInfo.setCreatorConstructor(creatorConstructor);
                // Annotations, raw type and generic type are all read at index i, so each
                // parameter maps to one property; a single unannotated parameter aborts with
                // JSONException.
                for (int i = 0; i < creatorConstructor.getParameterTypes().length; ++i) {
                    Annotation[] anns = creatorConstructor.getParameterAnnotations()[i];
                    JsonFieldMeta ann = null;
                    for (Annotation item : anns) {
                        if (item instanceof JsonFieldMeta) {
                            ann = (JsonFieldMeta) item;
                            break;
                        }
                    }

                    if (ann != null) {
                        Class<?> fieldClass = creatorConstructor.getParameterTypes()[i];
                        Type fieldType = creatorConstructor.getGenericParameterTypes()[i];
                        // The backing field is looked up by the annotation's name, not by the Java
                        // parameter name.
                        Field field = ReflectUtils.findField(clazz, ann.name());
                        int ordinal = ann.ordinal();
                        int serialzeFeatures = SerializerFeature.of(ann.serialzeFeatures());
                        BeanFieldInfo fieldInfo = new BeanFieldInfo(ann.name()
                                , clazz
                                , fieldClass
                                , fieldType
                                , field
                                , ordinal
                                , serialzeFeatures);
                        beanInfo.addFieldInfo(fieldInfo);
                    }
                    else {
                        throw new JSONException("illegal json creator");
                    }
                }

                // Returning here skips the setter, field and getter scans, so only creator
                // parameters are known properties.
                return beanInfo;
            }

            // A concrete class with no usable constructor and no annotated static factory cannot
            // be built, hence the exception naming the class.
            Method factoryMethod = findJsonCreatorMethod(clazz);
            if (factoryMethod == null) {
                throw new JSONException("default constructor not found. " + clazz);
            }
            ReflectUtils.setAccessible(factoryMethod);
            beanInfo.setFactoryMethod(factoryMethod);

            for (int i = 0; i < factoryMethod.getParameterTypes().length; ++i) {
                Annotation[] anns = factoryMethod.getParameterAnnotations()[i];
                JsonFieldMeta ann = null;
                for (Annotation item : anns) {
                    if (item instanceof JsonFieldMeta) {
                        ann = (JsonFieldMeta) item;
                        break;
                    }
                }

                if (ann != null) {
                    Class<?> fieldClass = factoryMethod.getParameterTypes()[i];
                    Type fieldType = factoryMethod.getGenericParameterTypes()[i];
                    Field field = ReflectUtils.findField(clazz, ann.name());
                    int ordinal = ann.ordinal();
                    int serialzeFeatures = SerializerFeature.of(ann.serialzeFeatures());
                    BeanFieldInfo fieldInfo = new BeanFieldInfo(ann.name()
                            , clazz
                            , fieldClass
                            , fieldType
                            , field
                            , ordinal
                            , serialzeFeatures);
                    beanInfo.addFieldInfo(fieldInfo);
                }
                else {
                    throw new JSONException("illegal json creator");
                }
            }

            return beanInfo;
        }

        // Setter scan: the name needs at least four characters, the method must be an instance
        // method, and it must return void or the class itself, so fluent setters qualify. It must
        // take exactly one parameter.
        for (Method method : clazz.getMethods()) {
            String methodName = method.getName();
            if (methodName.length() < 4) {
                continue;
            }

            if (Modifier.isStatic(method.getModifiers())) {
                continue;
            }

            if (!(method.getReturnType().equals(Void.TYPE) || method.getReturnType().equals(clazz))){
                continue;
            }

            Class<?>[] types = method.getParameterTypes();
            if (types.length != 1) {
                continue;
            }

            JsonFieldMeta fieldAnnotation = method.getAnnotation(JsonFieldMeta.class);

            // Without a direct annotation, ReflectUtils.findJsonField is asked for one that
            // applies to this method.
            if (fieldAnnotation == null) {
                fieldAnnotation = ReflectUtils.findJsonField(clazz, method);
            }

            int ordinal;
            int serialzeFeatures;
            if (fieldAnnotation != null) {
                // deserialize=false drops the method entirely.
                if (!fieldAnnotation.deserialize()) {
                    continue;
                }

                ordinal = fieldAnnotation.ordinal();
                serialzeFeatures = SerializerFeature.of(fieldAnnotation.serialzeFeatures());
                // A non-empty annotated name is registered as it is, even when the method does not
                // start with "set".
                if (fieldAnnotation.name().length() != 0) {
                    String propertyName = fieldAnnotation.name();
                    beanInfo.addFieldInfo(new BeanFieldInfo(propertyName, method, null, clazz, type, ordinal, serialzeFeatures));
                    ReflectUtils.setAccessible(method);
                    continue;
                }
            }
            else {
                // Unannotated methods start with default ordering and features; a field annotation
                // found below may override them.
                ordinal = 0;
                serialzeFeatures = 0;
            }

            // Unannotated or unnamed methods that do not start with "set" are skipped here without
            // being registered.
            if (methodName.startsWith("set")){
                char c3 = methodName.charAt(3);

                String propertyName;
                // "setUserName" gives "userName", or ReflectUtils.toSnakeCase("UserName") when
                // snake case is enabled.
                if (Character.isUpperCase(c3)) {
                    if (ReflectUtils.snakeCaseEnabled) {
                        propertyName = ReflectUtils.toSnakeCase(methodName.substring(3));
                    }
                    else {
                        propertyName = Character.toLowerCase(methodName.charAt(3)) + methodName.substring(4);
                    }
                }
                else if (c3 == '_') {
                    // "set_id" gives "id".
                    propertyName = methodName.substring(4);
                }
                else if (c3 == 'f') {
                    // The 'f' is kept: "setfName" gives "fName".
                    propertyName = methodName.substring(3);
                }
                else if (methodName.length() >= 5 && Character.isUpperCase(methodName.charAt(4))) {
                    if (ReflectUtils.snakeCaseEnabled) {
                        propertyName = ReflectUtils.toSnakeCase(methodName.substring(3));
                    }
                    else {
                        propertyName = methodName.substring(3);
                    }
                } else {
                    // Names such as "setup" match no pattern and are not treated as setters.
                    continue;
                }

                Field field = ReflectUtils.findField(clazz, propertyName);
                // Boolean setters fall back to an "is" field: setActive(boolean) with no field
                // "active" looks for "isActive".
                if (field == null && types[0] == Boolean.TYPE) {
                    String isFieldName = "is"
                            + Character.toUpperCase(propertyName.charAt(0))
                            + propertyName.substring(1);
                    field = ReflectUtils.findField(clazz, isFieldName);
                }

                if (field != null) {
                    fieldAnnotation = field.getAnnotation(JsonFieldMeta.class);

                    // A field annotation overrides the method's ordering and features, and a
                    // non-empty name on it replaces the derived name and links the field.
                    if (fieldAnnotation != null) {
                        ordinal = fieldAnnotation.ordinal();
                        serialzeFeatures = SerializerFeature.of(fieldAnnotation.serialzeFeatures());

                        if (fieldAnnotation.name().length() != 0) {
                            propertyName = fieldAnnotation.name();
                            beanInfo.addFieldInfo(new BeanFieldInfo(propertyName, method, field, clazz, type, ordinal, serialzeFeatures));
                            continue;
                        }
                    }
                }

                // Otherwise the setter is registered under the derived name without a linked
                // field.
                beanInfo.addFieldInfo(new BeanFieldInfo(propertyName, method, null, clazz, type, ordinal, serialzeFeatures));
                ReflectUtils.setAccessible(method);
                continue;
            }
        }

        // Public instance fields not already covered by a setter become properties of their own.
        for (Field field : clazz.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }

            // The check compares the field's Java name with registered names, before any annotated
            // rename is applied.
            boolean contains = false;
            for (BeanFieldInfo item : beanInfo.fieldInfoList) {
                if (item.getName2().equals(field.getName())) {
                    contains = true;
                    break;
                }
            }
            if (contains) {
                continue;
            }

            String propertyName = field.getName();

            JsonFieldMeta fieldAnnotation = field.getAnnotation(JsonFieldMeta.class);

            int ordinal = 0
                    , serialzeFeatures = 0;
            if (fieldAnnotation != null) {
                ordinal = fieldAnnotation.ordinal();
                serialzeFeatures = SerializerFeature.of(fieldAnnotation.serialzeFeatures());

                if (fieldAnnotation.name().length() != 0) {
                    propertyName = fieldAnnotation.name();
                }
            }

            // addFieldInfo can still reject the field, for example when an annotated rename
            // collides with a setter's name.
            beanInfo.addFieldInfo(new BeanFieldInfo(propertyName, null, field, clazz, type, ordinal, serialzeFeatures));
        }

        // Getter scan: getters returning a Collection or Map still get an entry, so such a
        // property without a setter is known too.
        for (Method method : clazz.getMethods()) {
            boolean support = false;

            String methodName = method.getName();

            if (methodName.length() < 4) {
                continue;
            }

            if (Modifier.isStatic(method.getModifiers())) {
                continue;
            }

            if (methodName.startsWith("get")) {
                // Only "get" followed by an uppercase letter counts, so "getaway" is ignored.
                if (Character.isUpperCase(methodName.charAt(3))) {
                    support = true;
                }
            }

            if (!support) {
                continue;
            }

            Class<?> returnType = method.getReturnType();


            if (!(Collection.class.isAssignableFrom(returnType)
                    || Map.class.isAssignableFrom(returnType)
                    )) {
                continue;
            }

            Class<?>[] types = method.getParameterTypes();
            if (types.length != 0) {
                continue;
            }

            JsonFieldMeta annotation = method.getAnnotation(JsonFieldMeta.class);

            String propertyName;

            // Without an annotated name, "getItems" gives "items".
            if (annotation != null && annotation.name().length() > 0) {
                propertyName = annotation.name();
            } else {
                propertyName = methodName.substring(3);
                propertyName = Character.toLowerCase(propertyName.charAt(0)) + propertyName.substring(1);
            }

            BeanFieldInfo fieldInfo = new BeanFieldInfo(propertyName
                    , method
                    , null
                    , clazz
                    , type);
            // addFieldInfo rejects this entry when a setter or field already holds the same name.
            beanInfo.addFieldInfo(fieldInfo);
            ReflectUtils.setAccessible(method);
        }

        return beanInfo;
    }

    /**
     * Returns the first declared static method that returns the class or a subtype and carries
     * TrackedCall; getDeclaredMethods gives no fixed order, so a class with several such methods
     * gets no defined choice.
     */
    public static Method findJsonCreatorMethod(Class<?> clazz){
        Method[] methods = clazz.getDeclaredMethods();
        for (Method method : methods) {
            if (!Modifier.isStatic(method.getModifiers())) {
                continue;
            }

            if (!clazz.isAssignableFrom(method.getReturnType())) {
                continue;
            }

            TrackedCall jsonCreator = method.getAnnotation(TrackedCall.class);
            if (jsonCreator != null) {
                return method;
            }
        }

        return null;
    }

    /**
     * Abstract classes and interfaces get null. Otherwise it takes any declared zero-argument
     * constructor regardless of visibility.
     */
    public static Constructor<?> findDefaultConstructor(Class<?> clazz) {
        Constructor<?> defaultConstructor = null;

        if (Modifier.isAbstract(clazz.getModifiers())) {
            return defaultConstructor;
        }

        Constructor<?>[] constructors  = clazz.getDeclaredConstructors();
        for (Constructor<?> constructor : constructors) {
            if (constructor.getParameterTypes().length == 0) {
                defaultConstructor = constructor;
                break;
            }
        }

        // A non-static inner class's implicit constructor takes the enclosing instance, so for
        // Outer.Inner the constructor Inner(Outer) counts as the default.
        if (defaultConstructor == null
                && clazz.isMemberClass()
                && !Modifier.isStatic(clazz.getModifiers())) {
            for (Constructor<?> constructor : constructors) {
                if (constructor.getParameterTypes().length == 1
                        && constructor.getParameterTypes()[0].equals(clazz.getDeclaringClass())) {
                    defaultConstructor = constructor;
                    break;
                }
            }
        }
        return defaultConstructor;
    }

    /**
     * Returns the first declared constructor carrying TrackedCall, or null when none does.
     */
    public static Constructor<?> findJsonCreatorConstructor(Class<?> clazz) {
        Constructor<?>[] constructors = clazz.getDeclaredConstructors();
        for (Constructor<?> item : constructors) {
            TrackedCall annotation = item.getAnnotation(TrackedCall.class);
            if (annotation != null) {
                return item;
            }
        }
        return null;
    }

    public int getFeatures() {
        return features;
    }

    /**
     * Both list getters expose the live internal lists, so changes by a caller affect this object.
     */
    public List<BeanFieldInfo> getFieldInfoList() {
        return fieldInfoList;
    }

    public List<BeanFieldInfo> getSortedFieldInfoList() {
        return sortedFieldList;
    }

}
