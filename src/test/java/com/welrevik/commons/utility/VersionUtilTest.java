/*
 * Checks that getVersion strips -SNAPSHOT from the bundled version and that its major part parses
 * as 2020. A leading letter, as in v2020.4, must raise NumberFormatException.
 */
package com.welrevik.commons.utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VersionUtilTest {

  @Test
  public void getVersionReadsPomPropertiesWithoutSnapshot() {
    // src/test/resources holds a pom.properties with version 2020.4.3.0-SNAPSHOT
    assertEquals("2020.4.3.0", VersionUtil.getVersion());
    assertEquals(2020, VersionUtil.majorVersionForVersionString(VersionUtil.getVersion()));
  }

  @Test(expected = NumberFormatException.class)
  public void majorVersionOfBadStringFails() {
    VersionUtil.majorVersionForVersionString("v2020.4");
  }

}
