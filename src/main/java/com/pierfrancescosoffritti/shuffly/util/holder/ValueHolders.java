/*
 * Wraps a single value fixed at construction: both subclasses only pass it to the base, whose
 * final field getValue returns unchanged, including null.
 */
package com.pierfrancescosoffritti.shuffly.util.holder;

public class ValueHolders {

  public static class ReadOnlyHolder<T> extends ValueHolder<T> {
    public ReadOnlyHolder(T value) {
      super(value);
    }
  }

  public static class MutableHolder<T> extends ValueHolder<T> {
    public MutableHolder(T value) {
      super(value);
    }
  }

  public abstract static class ValueHolder<T> {
    private final T value;

    protected ValueHolder(T value) {
      this.value = value;
    }

    public T getValue() {
      return this.value;
    }
  }
}
