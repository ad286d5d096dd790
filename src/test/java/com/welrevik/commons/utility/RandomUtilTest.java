/*
 * Checks that RandomUtil's generators return strings in fixed formats and pick from their own
 * lists. It also checks that picking from an empty list raises IllegalArgumentException.
 */
package com.welrevik.commons.utility;

import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class RandomUtilTest {

  @Test
  public void valuesHaveTheirFormats() {
    // Values are random, so each format is sampled 100 times rather than once.
    for (int i = 0; i < 100; i++) {
      assertMatches("\\d{4}-\\d{4}-\\d{4}-\\d{4}", RandomUtil.randomCC());
      assertMatches("\\d{3}-\\d{2}-\\d{4}", RandomUtil.randomSSN());
      assertMatches("\\d{3}-\\d{3}-\\d{4}", RandomUtil.randomPhone());
      assertMatches("(Alpha|Bravo|Charlie|Echo)-\\d{4}", RandomUtil.randomPIN());
      assertMatches("[A-Za-z0-9+/]{10}", RandomUtil.randomString(10));
      assertTrue(RandomUtil.NAMES.contains(RandomUtil.randomName()));
      assertTrue(RandomUtil.ITEMS.contains(RandomUtil.randomItem()));
    }
  }

  @Test(expected = IllegalArgumentException.class)
  public void randomListItemOfEmptyListFails() {
    RandomUtil.randomListItem(Collections.<String>emptyList());
  }

  private static void assertMatches(String regex, String value) {
    // String.matches needs the whole value to match, and the value itself serves as the failure
    // message.
    assertTrue(value, value.matches(regex));
  }

}
