/*
 * Copies every map entry directly into a new Properties object rather than installing them as its
 * defaults.
 */
package com.welrevik.commons.utility;

import java.util.Map;
import java.util.Properties;

public interface PropertiesUtil {
  public static Properties fromMap(Map<?, ?> defaults) {
    Properties properties = new Properties();
    properties.putAll(defaults);
    return properties;
  }
}
