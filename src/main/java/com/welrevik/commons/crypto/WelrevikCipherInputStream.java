/*
 * A CipherInputStream whose internal read buffer is replaced, through reflection, with one of a
 * chosen size (65536 bytes unless a size is passed).
 */
package com.welrevik.commons.crypto;

import com.welrevik.commons.utility.ClassUtil;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

@SuppressWarnings("PMD.ShortClassName")
public class WelrevikCipherInputStream extends CipherInputStream {

  private static final int DEFAULT_BUFFER_SIZE = 65536;

  // Replaces the internal input buffer of CipherInputStream so that reads use
  // our buffer size
  byte[] customBuffer;

  public WelrevikCipherInputStream(InputStream is, Cipher c) {
    this(is, c, DEFAULT_BUFFER_SIZE);
  }

  public WelrevikCipherInputStream(InputStream is, Cipher c, int bufferSize) {
    super(is, c);
    customBuffer = new byte[bufferSize];

    try {
      // Overwrites the superclass's private ibuffer field. If that field is missing or
      // inaccessible, the constructor fails with a RuntimeException wrapping the cause.
      ClassUtil.setInstanceValue(CipherInputStream.class, this, "ibuffer", customBuffer);
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

}
