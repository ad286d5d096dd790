/*
 * Checks ClassUtil's reflection helpers on a two-level Parent/Child fixture with private fields.
 * It covers field order across the hierarchy, filtered in-place transformation, and setting
 * private fields by name with or without naming the declaring class.
 */
package com.welrevik.commons.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class ClassUtilTest {

  static class Parent {
    private String parentName = "parent";
  }

  static class Child extends Parent {
    private String childName = "child";
    private int count = 7;
  }

  @Test
  public void getAllFieldsListsSubclassThenSuperclassFields() {
    List<String> names = ClassUtil.getAllFields(Child.class).stream().map(Field::getName).collect(Collectors.toList());

    assertTrue(names.toString(), names.indexOf("childName") >= 0);
    // Only presence and relative order are asserted, so other fields in the list don't affect the
    // result.
    assertTrue(names.toString(), names.indexOf("childName") < names.indexOf("parentName"));
  }

  @Test
  public void transformWritesBackOnlyFilteredFields() {
    Child child = new Child();

    // The String cast relies on the filter, which admits childName and parentName but not the int
    // count.
    ClassUtil.transformObjectUsingTransformAndFilter(child, (field, value) -> ((String) value).toUpperCase(),
        field -> field.getType() == String.class);

    assertEquals("CHILD", child.childName);
    // The cast is needed because private fields are not inherited, so parentName can't be named
    // through a Child reference.
    assertEquals("PARENT", ((Parent) child).parentName);
    assertEquals(7, child.count);
  }

  @Test
  public void setInstanceValueSetsPrivateFieldsOfTheGivenClass() throws Exception {
    Child child = new Child();

    ClassUtil.setInstanceValue(Parent.class, child, "parentName", "set");
    ClassUtil.setInstanceValue(child, "count", 9);

    assertEquals("set", ((Parent) child).parentName);
    assertEquals(9, child.count);
  }

  @Test(expected = NoSuchFieldException.class)
  public void setInstanceValueOnObjectMissesSuperclassField() throws Exception {
    // The object form looks the name up on the runtime class, Child, where parentName isn't
    // declared.
    ClassUtil.setInstanceValue(new Child(), "parentName", "set");
  }

}
