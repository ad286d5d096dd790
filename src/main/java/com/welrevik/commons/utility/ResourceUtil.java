/*
 * Classpath resource helpers. A name gets a leading slash so that Class.getResourceAsStream
 * resolves it from the classpath root rather than from the class's package, and the resource can
 * be copied into a temporary file.
 */
package com.welrevik.commons.utility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface ResourceUtil {

	public static final String RESOURCE_ROOT = "/"; // resources are looked up from the classpath root

	public static final Logger LOG = LoggerFactory.getLogger(ResourceUtil.class);

	public static String resolveResourceNameForName(String name) {

		String resolvedName = String.format("%s%s", RESOURCE_ROOT, name);

		LOG.trace("resolved: {} to resource name: {}", name, resolvedName);

		return resolvedName;
	}

	public static InputStream getResourceAsStream(Class<?> klass, String name) {

		String resolvedName = resolveResourceNameForName(name);

		// Null when no resource matches the name.
		InputStream resourceStream = klass.getResourceAsStream(resolvedName);
		LOG.trace("requested stream from class: {} for name: {} and got: {}", klass, name, resourceStream);

		return resourceStream;
	}

	public static File getResourceAsTempFile(Class<?> klass, String name) throws IOException {

		try (final InputStream resourceStream = getResourceAsStream(klass, name)) {

			// The resource name becomes the temp file prefix, and createTempFile rejects prefixes
			// shorter than three characters. The file is deleted when the JVM exits.
			File tempFile = File.createTempFile(name, null);
			tempFile.deleteOnExit();

			// A missing resource reaches here as a null stream, so Files.copy throws
			// NullPointerException after the empty temp file has already been created.
			Files.copy(resourceStream, tempFile.toPath(), StandardCopyOption.REPLACE_EXISTING);

			LOG.trace("requested temp file from class: {} for name: {} and got: {}", klass, name, tempFile);

			return tempFile;
		}
	}

}
