/*
 * Tells Gson which fields and which types to leave out; each rule is off when its class is null.
 */
package org.quatetra.youyan.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * Gson排除策略: 跳过 skipClass 类型的值, 以及 declaringClass 自身声明的字段(如ActiveAndroid Model的内部字段)
 */
public class ClassExclusionStrategy implements ExclusionStrategy {

    private final Class<?> skipClass;
    private final Class<?> declaringClass;

    /**
     * @param skipClass      要跳过的类型, 可为null
     * @param declaringClass 其声明的字段都不参与序列化, 可为null
     */
    public ClassExclusionStrategy(Class<?> skipClass, Class<?> declaringClass) {
        this.skipClass = skipClass;
        this.declaringClass = declaringClass;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        // Compares the declaring class exactly, so fields a subclass inherits from it are skipped
        // while the subclass's own fields are kept.
        return declaringClass != null && f.getDeclaringClass() == declaringClass;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        // Exact match only, so subclasses of skipClass are still serialized.
        return skipClass != null && clazz == skipClass;
    }
}
