package com.welrevik.commons.utility;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Util to fetch version of CipherCore from pom.properties, manifest.mf or fallbackVersion
 */
public interface VersionUtil {

  public static final Logger LOG = LoggerFactory.getLogger(VersionUtil.class);

  public static final String VERSION_RESOURCE_PATH = "META-INF/maven/com.welrevik/ciphercore/pom.properties";
  public static final String FALLBACK_VERSION = "2020.4.2.0";
  public static final String DEV_SUFFIX_TO_REMOVE = "-SNAPSHOT";

  static String getVersion() {
    String version = null;
    
    // Try to find version from pom.properties
    try (InputStream is = ResourceUtil.getResourceAsStream(VersionUtil.class, VERSION_RESOURCE_PATH)) {
      Properties p = new Properties();
      if (is != null) {
        p.load(is);
        // A file without a version key yields "", not null, so the manifest fallback is then
        // skipped.
        version = p.getProperty("version", "");
      }
    } catch (Exception e) {
        LOG.warn("unable to get version from {}", VERSION_RESOURCE_PATH, e);
    }

    // Fallback to using Java API to get version from MANIFEST.MF
    if (version == null) {
      // Can be null, and so can both manifest versions; either way the fixed fallback is used.
      Package aPackage = VersionUtil.class.getPackage();
      if (aPackage != null) {
        version = aPackage.getImplementationVersion();
        if (version == null) {
          version = aPackage.getSpecificationVersion();
        }
      }
    }

    // If all else fails, use the fallback version
    if (version == null) {
      LOG.debug("using fallback version: {}", FALLBACK_VERSION);
      version = FALLBACK_VERSION;
    }

    // If it is a dev version, remove the snapshot part
    version = version.replaceAll(DEV_SUFFIX_TO_REMOVE, "");

    return version;
  }

  static int majorVersionForVersionString(String version) {
    // Example: "2020.4.2.0" gives 2020. split always yields at least one element, so a non-numeric
    // or empty first part fails in parseInt with NumberFormatException.
    return Arrays.asList(version.split("\\.")).stream().findFirst().map(Integer::parseInt)
        .orElseThrow(() -> new IllegalArgumentException("bad version: " + version));
  }

}
