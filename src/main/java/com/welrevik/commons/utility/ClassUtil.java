package com.welrevik.commons.utility;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface ClassUtil {

  Logger LOG = LoggerFactory.getLogger(ClassUtil.class);

  /**
   * Get list of all the class fields by including the superclass
   */
  @SuppressWarnings("PMD")
  public static List<Field> getAllFields(Class<?> type) {
    List<Field> fields = new ArrayList<Field>();

    Class<?> c = type;
    // Walks up to Object, collecting static and private fields too. Subclass fields come first,
    // and a shadowed name appears once per declaring class.
    while (c != null) {
      fields.addAll(Arrays.asList(c.getDeclaredFields()));
      c = c.getSuperclass();
    }

    LOG.trace("found fields: {}", fields);

    return fields;
  }

  /**
   * This function requires lambdas and may not work with Java 7
   */
  public static void transformObjectUsingTransformAndFilter(Object object, ObjectTransform transform, Predicate<Field> fieldFilter) {
    List<Field> allFields = getAllFields(object.getClass());
    // Fields are processed concurrently in no fixed order. Only the transform and the write-back
    // are serialized on the object; the read happens outside the lock.
    allFields.parallelStream().filter(fieldFilter).forEach(field -> {
      try {
        field.setAccessible(true);
        Object readValue = field.get(object);

        // calling transform on the same object multiple times from different threads
        // we should get different values out, the transformer should achieve this
        synchronized (object) { // object == field parent

          // we let the transformer decide what to do with the object, encrypt it or
          // decrypt it
          Object writeValue = transform.transform(field, readValue);

          // write back
          field.set(object, writeValue);
        }

      } catch (IllegalArgumentException | IllegalAccessException e) {
        // Reflection failures become unchecked and propagate out of forEach to the caller.
        throw new RuntimeException("error occured with reflection on object", e);
      }
    });
  }

  /**
   * Sets the value of a private field using reflection.
   */
  public static void setInstanceValue(Class<?> klass, Object classInstance, String fieldName, Object newValue)
      throws SecurityException, NoSuchFieldException, ClassNotFoundException, IllegalArgumentException, IllegalAccessException {

    // make field accessible
    Field field = klass.getDeclaredField(fieldName);
    // Needed for private fields. klass must be the declaring class, because getDeclaredField does
    // not search superclasses.
    field.setAccessible(true);
    field.set(classInstance, newValue);
  }

  /**
   * Sets the value of a private field using reflection.
   */
  public static void setInstanceValue(Object classInstance, String fieldName, Object newValue) throws SecurityException,
      NoSuchFieldException, ClassNotFoundException, IllegalArgumentException, IllegalAccessException {

    // Uses the runtime class, so a field declared only in a superclass gives NoSuchFieldException.
    setInstanceValue(classInstance.getClass(), classInstance, fieldName, newValue);
  }

  @FunctionalInterface
  public interface ObjectTransform {
    Object transform(Field field, Object value);
  }
}
