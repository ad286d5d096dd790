/*
 * Round-trips 300 KiB of random bytes through WelrevikCipherInputStream, first encrypting and then
 * decrypting with GCM settings from CryptoConstants. It checks both the bytes and the largest read
 * size the stream asks of its source. process builds a fresh Cipher for each pass from the shared
 * key and iv fields. It wraps the source in a counting filter that records into largestRead.
 * roundTripAndCheckChunkSize fills key and iv before either pass, so both passes use the same
 * values.
 */
package com.welrevik.commons.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.welrevik.commons.utility.IOUtil;
import com.welrevik.commons.utility.RandomUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class WelrevikCipherInputStreamTest implements CryptoConstants {

  private final byte[] key = new byte[KEY_SIZE_BYTES];
  private final byte[] iv = new byte[IV_SIZE_BYTES];
  /**
   * Largest len passed to the source's bulk read during one process call. It is reset to zero at
   * the start of each call, so each pass is measured on its own.
   */
  private int largestRead;

  @Test
  public void roundTripReadsUnderlyingStreamInChunksOfDefaultBuffer() throws Exception {
    roundTripAndCheckChunkSize(null, 65536);
  }

  @Test
  public void roundTripReadsUnderlyingStreamInChunksOfGivenBuffer() throws Exception {
    roundTripAndCheckChunkSize(4096, 4096);
  }

  private void roundTripAndCheckChunkSize(Integer bufferSize, int expectedChunk) throws Exception {
    RandomUtil.RANDOM.nextBytes(key);
    RandomUtil.RANDOM.nextBytes(iv);
    byte[] clear = new byte[300 * 1024];
    RandomUtil.RANDOM.nextBytes(clear);

    byte[] encrypted = process(Cipher.ENCRYPT_MODE, clear, bufferSize);
    assertEquals(expectedChunk, largestRead);
    // GCM appends the authentication tag, so the ciphertext length is the clear length plus
    // TAG_SIZE_BYTES, that is 307200 + TAG_SIZE_BYTES here.
    assertEquals(clear.length + TAG_SIZE_BYTES, encrypted.length);

    assertArrayEquals(clear, process(Cipher.DECRYPT_MODE, encrypted, bufferSize));
    assertEquals(expectedChunk, largestRead);
  }

  private byte[] process(int mode, byte[] input, Integer bufferSize) throws Exception {
    Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORM);
    cipher.init(mode, new SecretKeySpec(key, KEY_ALGORITHM_NAME), new GCMParameterSpec(TAG_SIZE_BITS, iv));
    largestRead = 0;
    InputStream underlying = new FilterInputStream(new ByteArrayInputStream(input)) {
      @Override
      public int read(byte[] b, int off, int len) throws IOException {
        largestRead = Math.max(largestRead, len);
        return super.read(b, off, len);
      }
    };
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (InputStream in = bufferSize == null ? new WelrevikCipherInputStream(underlying, cipher)
        : new WelrevikCipherInputStream(underlying, cipher, bufferSize)) {
      IOUtil.copy(in, out);
    }
    return out.toByteArray();
  }

}
