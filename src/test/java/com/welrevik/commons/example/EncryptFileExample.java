/*
 * Command-line demo that encrypts the named file to a sibling .enc file through
 * WelrevikCipherInputStream, decrypts that file into memory and prints whether the result equals
 * the original bytes. main makes one random key and iv and builds a cipher for each direction from
 * them. Each pass goes through copyThroughCipher, which prints progress. The encrypt pass must
 * finish and close its output before the decrypt pass opens the .enc file.
 */
package com.welrevik.commons.example;

import com.welrevik.commons.crypto.CryptoConstants;
import com.welrevik.commons.crypto.WelrevikCipherInputStream;
import com.welrevik.commons.utility.IOUtil;
import com.welrevik.commons.utility.RandomUtil;
import com.welrevik.commons.utility.VersionUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The library's example: encrypts a file to <file>.enc with a fresh AES/GCM key, decrypts it again
 * and tells whether the bytes match. Run it as the README shows.
 */
public class EncryptFileExample implements CryptoConstants {

  public static void main(String[] args) throws Exception {
    // Exactly one argument, the path to encrypt, is accepted; anything else prints usage and exits
    // with status 1.
    if (args.length != 1) {
      System.err.println("usage: mvn -B -q test-compile exec:exec -Dfile=<file>");
      System.exit(1);
    }
    System.out.println("ciphercore version " + VersionUtil.getVersion());

    // The key and iv live only in memory for this run, so the .enc file can be decrypted only
    // within it.
    byte[] key = new byte[KEY_SIZE_BYTES];
    byte[] iv = new byte[IV_SIZE_BYTES];
    RandomUtil.RANDOM.nextBytes(key);
    RandomUtil.RANDOM.nextBytes(iv);
    File clearFile = new File(args[0]);
    File encryptedFile = new File(args[0] + ".enc");

    System.out.println("encrypting " + clearFile + " to " + encryptedFile);
    copyThroughCipher(new FileInputStream(clearFile), cipher(Cipher.ENCRYPT_MODE, key, iv), new FileOutputStream(encryptedFile));

    System.out.println("decrypting " + encryptedFile);
    ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
    copyThroughCipher(new FileInputStream(encryptedFile), cipher(Cipher.DECRYPT_MODE, key, iv), decrypted);

    boolean match = Arrays.equals(Files.readAllBytes(clearFile.toPath()), decrypted.toByteArray());
    System.out.println("decrypted bytes match the original: " + match);
  }

  private static Cipher cipher(int mode, byte[] key, byte[] iv) throws Exception {
    Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORM);
    cipher.init(mode, new SecretKeySpec(key, KEY_ALGORITHM_NAME), new GCMParameterSpec(TAG_SIZE_BITS, iv));
    return cipher;
  }

  private static void copyThroughCipher(InputStream from, Cipher cipher, OutputStream to) throws Exception {
    // Declaring out = to makes try-with-resources close the caller's stream too. The
    // FileOutputStream is therefore closed before main reads the .enc file.
    try (InputStream in = new WelrevikCipherInputStream(from, cipher); OutputStream out = to) {
      // The listener gets the running total whenever a read carries it past another multiple of
      // 100000, as IOUtilTest checks.
      long total = IOUtil.copy(in, out, count -> System.out.println("  " + count + " bytes so far"), 100000);
      System.out.println("  done: " + total + " bytes");
    }
  }

}
