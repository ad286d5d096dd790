/*
 * Checks ResourceUtil against the version resource on the test classpath, read both as a stream
 * and as a temporary file. It also checks that an unknown name yields null rather than an
 * exception.
 */
package com.welrevik.commons.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Test;

public class ResourceUtilTest {

  @Test
  public void resourcesResolveFromClasspathRoot() throws Exception {
    Properties properties = new Properties();
    try (InputStream is = ResourceUtil.getResourceAsStream(ResourceUtilTest.class, VersionUtil.VERSION_RESOURCE_PATH)) {
      properties.load(is);
    }
    assertEquals("2020.4.3.0-SNAPSHOT", properties.getProperty("version"));

    File file = ResourceUtil.getResourceAsTempFile(ResourceUtilTest.class, VersionUtil.VERSION_RESOURCE_PATH);
    // The temp file must hold the resource's exact bytes, trailing newline included, decoded as
    // UTF-8.
    assertEquals("version=2020.4.3.0-SNAPSHOT\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
  }

  @Test
  public void missingResourceGivesNull() {
    assertNull(ResourceUtil.getResourceAsStream(ResourceUtilTest.class, "no-such-resource"));
  }

}
