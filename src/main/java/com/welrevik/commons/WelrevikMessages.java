/*
 * Support-message string constants; both error messages end with the shared contact message, so
 * every one ends with the same contact line.
 */
package com.welrevik.commons;

//Constants for commonly referenced support messages.
public interface WelrevikMessages {
	public static final String CONTACT_WELREVIK_SUPPORT = "Please contact support@examplesoft.example";
	public static final String UNSUPPORTED_OPERATION = "Please report this use-case to Examplesoft. " + CONTACT_WELREVIK_SUPPORT;
	public static final String MISSING_ENCRYPTOR = "Encryptor is missing. " + CONTACT_WELREVIK_SUPPORT;
}
