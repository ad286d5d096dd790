/*
 * Checks that PropertiesUtil.fromMap turns a one-entry map into Properties holding that entry and
 * nothing else.
 */
package com.welrevik.commons.utility;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.Properties;

import org.junit.Test;

public class PropertiesUtilTest {

  @Test
  public void fromMapCopiesEntries() {
    Properties properties = PropertiesUtil.fromMap(Collections.singletonMap("cipher", "AES"));

    assertEquals("AES", properties.getProperty("cipher"));
    assertEquals(1, properties.size());
  }

}
