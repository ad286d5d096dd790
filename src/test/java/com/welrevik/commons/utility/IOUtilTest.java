/*
 * Checks IOUtil.copy. Bytes and counts must come through intact, and the listener must hear
 * running totals only when a step threshold is crossed. A zero step or a null listener must give
 * no reports.
 */
package com.welrevik.commons.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class IOUtilTest {

  private final byte[] data = new byte[250000];

  @Test
  public void copyReportsRunningTotalsPastEachStep() throws Exception {
    RandomUtil.RANDOM.nextBytes(data);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    List<Long> reports = new ArrayList<>();

    // reads of 64 KiB give totals 65536, 131072, 196608 and 250000
    long copied = IOUtil.copy(new ByteArrayInputStream(data), out, reports::add, 100000);

    assertEquals(data.length, copied);
    assertArrayEquals(data, out.toByteArray());
    // 131072 is the first total past 100000; 196608 stays under 200000, so the next report is
    // 250000.
    assertEquals(Arrays.asList(131072L, 250000L), reports);
  }

  @Test
  public void copyWithoutListenerOrStepReportsNothing() throws Exception {
    IOEventListener failing = total -> fail("reported " + total);
    // data is still all zeros here, since JUnit builds a new instance per test; only its length
    // matters.
    assertEquals(data.length, IOUtil.copy(new ByteArrayInputStream(data), new ByteArrayOutputStream(), failing, 0));
    assertEquals(data.length, IOUtil.copy(new ByteArrayInputStream(data), new ByteArrayOutputStream(), null, 1));

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    assertEquals(data.length, IOUtil.copy(new ByteArrayInputStream(data), out));
    assertArrayEquals(data, out.toByteArray());
  }

}
