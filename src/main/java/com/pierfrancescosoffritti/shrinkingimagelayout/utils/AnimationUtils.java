package com.pierfrancescosoffritti.shrinkingimagelayout.utils;

import android.util.Property;

/**
 * Convenience class providing the utility classes needed for the animations
 */
public class AnimationUtils {

    /**
     * Abstract class used to create {@link android.util.Property} objects for those properties represented by a float.
     *
     * @param <T> The type on which the property is defined.
     */
    public static abstract class FloatProperty<T> extends Property<T, Float> {
        public FloatProperty(String name) {
            super(Float.class, name);
        }

        /**
         * A type-specific variant of {@link FloatProperty#set(Object, Object)} for values of type <code>float</code>.
         */
        abstract public void setValue(T object, float value);

        /**
         * Final so that subclasses implement only setValue, and the boxed path always goes through
         * it.
         */
        @Override
        final public void set(T object, Float value) {
            // The boxed Float is unboxed on this call, so a null value throws NullPointerException
            // before setValue runs.
            setValue(object, value);
        }
    }

}
