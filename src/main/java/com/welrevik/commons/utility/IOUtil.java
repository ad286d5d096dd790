package com.welrevik.commons.utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressWarnings("PMD.MethodNamingConventions")
public interface IOUtil {

  public static final int BUFFER_SIZE = 1024 * 64;

  // These helpers are here just to make sure we never get tempted to read/write single bytes
  public static int readFromStreamToBuffer(InputStream from, byte[] buf) throws IOException {
    // May return fewer bytes than buf.length; -1 means end of stream.
    return from.read(buf);
  }

  public static void writeFromBufferToStreamWithLength(byte[] buf, OutputStream to, int length) throws IOException {
    to.write(buf, 0, length);
  }

  /**
   * Copies all bytes from an input stream to an output stream, with a byte count callback
   */
  public static long copy(InputStream from, OutputStream to, IOEventListener eventListener, int reportEveryXBytes) throws IOException {
    byte[] buf = new byte[BUFFER_SIZE];
    int bytesRead;
    long total = 0;
    long nextReport = reportEveryXBytes;
    while (true) {
      bytesRead = readFromStreamToBuffer(from, buf);
      if (bytesRead == -1) {
        break;
      }

      // only the bytes actually read are written, so leftover buffer contents are never copied
      writeFromBufferToStreamWithLength(buf, to, bytesRead);
      total += bytesRead;

      // A null listener or a reportEveryXBytes of 0 or less disables reporting. Example with step
      // 100000: a total of 131072 reports and moves nextReport to 200000. There is at most one
      // report per read.
      if (eventListener != null && reportEveryXBytes > 0 && total > nextReport) {
        nextReport = (total / reportEveryXBytes + 1) * reportEveryXBytes;
        eventListener.bytesTransferred(total);
      }
    }

    return total;
  }

  /**
   * Copies without progress callbacks.
   */
  public static long copy(InputStream from, OutputStream to) throws IOException {
    return copy(from, to, null, 0);
  }

}
