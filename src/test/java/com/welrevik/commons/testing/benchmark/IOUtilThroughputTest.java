/*
 * Pushes data through IOUtil.copy using the base performance harness. After each test it checks
 * that the bytes copied equal what the warmup and test runs feed.
 */
package com.welrevik.commons.testing.benchmark;

import static org.junit.Assert.assertEquals;

import com.welrevik.commons.utility.IOUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;

public class IOUtilThroughputTest extends IoPerformanceBaseTest {

	/**
	 * AtomicLong lets concurrent processStreamForTest calls add totals without lost updates.
	 */
	private final AtomicLong bytesMoved = new AtomicLong();

	public IOUtilThroughputTest() {
		bytesPerThread = 256 * 1024;
	}

	@Override
	protected void processStreamForTest(InputStream encryptableInputStream, OutputStream encryptedOutputStream) throws Exception {
		bytesMoved.addAndGet(IOUtil.copy(encryptableInputStream, encryptedOutputStream));
	}

	@After
	public void everyByteWentThroughProcessStream() {
		// warmup: 10 runs of 1024 threads with 1 KiB each; test: 10 runs of one thread per processor
		long warmupBytes = 10L * 1024 * 1024;
		// For example, with 8 processors this is 10 × 8 × 262144 = 20971520, plus 10485760 warmup
		// bytes.
		long testBytes = 10L * Runtime.getRuntime().availableProcessors() * bytesPerThread;
		assertEquals(warmupBytes + testBytes, bytesMoved.get());
	}

}
