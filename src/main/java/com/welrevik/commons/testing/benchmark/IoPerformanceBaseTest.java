package com.welrevik.commons.testing.benchmark;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;

@SuppressWarnings("PMD")
public abstract class IoPerformanceBaseTest {

	private static final int RUNS_PER_TEST = 10;
	/**
	 * Stored as a double so the elapsed-time division is done in floating point.
	 */
	private static final double NANOS_PER_SECOND = TimeUnit.SECONDS.toNanos(1);

	protected long bytesPerThread = 64 * 1024 * 1024;

	// override this if any initialization needs to be done before warmup
	protected void beforeWarmup() {}
	// override this if any teardown needs to be done after warmup
	protected void afterWarmup() {}

	@Before
	public void warmup() throws Exception {
		beforeWarmup();

		// Runs before every test: ten unreported rounds of 1024 threads that process 1 KiB each,
		// with a 60 second timeout.
		testInMemoryIoCore(1024, 1024, 60, false);

		afterWarmup();
	}

	public void testSingleThreadSmallInput() throws Exception {
		int threadCound = 1;
		long bytesPerThread = 1024 * 1024;
		long timeoutSeconds = 15 * 60;

		testInMemoryIoCore(threadCound, bytesPerThread, timeoutSeconds, true);
	}

	public void testSingleThreadLargeInput() throws Exception {
		int threadCound = 1;
		long bytesPerThread = 512 * 1024 * 1024;
		long timeoutSeconds = 120;

		testInMemoryIoCore(threadCound, bytesPerThread, timeoutSeconds, true);
	}

	public void testMassiveInput() throws Exception {
		int threadCound = 1;
		long bytesPerThread = Long.MAX_VALUE;
		long timeoutSeconds = 15 * 60;

		testInMemoryIoCore(threadCound, bytesPerThread, timeoutSeconds, true);
	}

	public void testMultipleThreadSmallInputEach() throws Exception {
		int threadCound = 20;
		long bytesPerThread = 1024 * 1024;
		long timeoutSeconds = 45;

		testInMemoryIoCore(threadCound, bytesPerThread, timeoutSeconds, true);
	}

	@Test
	public void testMultipleThreadLargeInputForFastestRate() throws Exception {
		// One thread per available processor, each processing bytesPerThread, which is 64 MiB
		// unless a subclass changes the field.
		int threadCound = Runtime.getRuntime().availableProcessors();
		long timeoutSeconds = 120;

		testInMemoryIoCore(threadCound, bytesPerThread, timeoutSeconds, true);
	}

	/**
	 * Runs threadCound copies of the task in parallel and returns the throughput in MiB per
	 * second. The elapsed time also covers the wait for executor shutdown.
	 */
	private double testIoCore(Function<Long, Callable<Long>> testFn, int threadCound, long bytesPerThread, long timeoutSeconds, boolean report) throws Exception {
		// make a callable that we will execute on different threads
		ExecutorService executor = Executors.newCachedThreadPool();

		List<Callable<Long>> threads = new ArrayList<>();
		for (int i = 0; i < threadCound; i++) {
			threads.add(testFn.apply(bytesPerThread));
		}

		// all threads must finish within the timeout
		long startNanos = System.nanoTime();

		// Blocks until every task finishes or the timeout passes. Tasks still running at the
		// timeout are cancelled.
		List<Future<Long>> results = executor.invokeAll(threads, timeoutSeconds, TimeUnit.SECONDS);

		// we have all the work, now get results
		executor.shutdown();
		executor.awaitTermination(timeoutSeconds, TimeUnit.SECONDS);

		long stopNanos = System.nanoTime();
		long elapsedNanos = stopNanos - startNanos;
		double elapsedSeconds = elapsedNanos / NANOS_PER_SECOND;

		// let's figure out the bytes/sec performance
		double bytesWritten = 0;
		for (Future<Long> future : results) {
			// Throws CancellationException for a task cut off by the timeout, or
			// ExecutionException for a task that failed, so any such task aborts the measurement.
			bytesWritten += future.get();
		}

		// Example: 8 threads of 64 MiB each make 512 MiB, and 512 MiB in 2 seconds gives a rate of
		// 256.
		double megaBytesWritten = bytesWritten / (1024 * 1024);
		double rate = megaBytesWritten / elapsedSeconds;
		if (report) {
			System.out.printf("Processed %g megabytes in %g seconds. Rate is %g MBytes/sec\n", megaBytesWritten, elapsedSeconds, rate);
		}

		return rate;
	}

	private void testInMemoryIoCore(int threadCound, long bytesPerThread, long timeoutSeconds, boolean report) throws Exception {
		// run the test a bunch of times using fake stream and don't report stream creation time
		List<Double> rates = new ArrayList<>(RUNS_PER_TEST);
		for (int i = 0; i < RUNS_PER_TEST; i++) {
			double currentRunRate = testIoCore(this::runFakeStream, threadCound, bytesPerThread, timeoutSeconds, report);
			rates.add(currentRunRate);
		}

		// average the 3rd through 5th lowest rates, skipping the two slowest runs
		Collections.sort(rates);
		// The rates are sorted ascending, so indices 2 to 4 are the third through fifth lowest.
		// RUNS_PER_TEST must stay at least 5, or subList throws.
		List<Double> ratesWithoutOutliers = rates.subList(2, 5);

		double averageRate = ratesWithoutOutliers.stream().mapToDouble(d -> d).average().getAsDouble();
		if (report) {
			System.out.printf("After %d runs the average rate was %g MBytes/sec\n", RUNS_PER_TEST, averageRate);
		}
	}

	/**
	 * This will generate a function after you tell us the length of a stream.
	 * @return a callable that processes a fake stream of the given length and returns that length
	 */
	private Callable<Long> runFakeStream(long inputLengthInBytes) {
		return () -> {
			// Each task gets its own fake streams, so threads share no position or buffer state.
			final InputStream clearInMs = new FakeLargeMemoryInputStream(inputLengthInBytes);
			final OutputStream encOutMs = new FakeLargeMemoryOutputStream();

			// pretty fast to make these streams so assumed not a big problem for tests
			processStreamForTest(clearInMs, encOutMs);

			// if we made it here then we succeeded
			return inputLengthInBytes;
		};
	}

	/**
	 * Subclasses must move all input to the output using array reads and writes of at most 128
	 * KiB, because the fake streams throw on single bytes and larger arrays.
	 */
	protected abstract void processStreamForTest(InputStream encryptableInputStream, OutputStream encryptedOutputStream) throws Exception;

	/**
	 * For throughput, we have an input stream that lets the test read non-stop in large chunks without having to do a disk read.
	 */
	private class FakeLargeMemoryInputStream extends InputStream {

		// static input buffer we will copy from when the customer calls us with a new array
		private static final int MAX_READ_BUFFER_SIZE = 128 * 1024;
		/**
		 * Never written to, so every read delivers zero bytes.
		 */
		private final ByteBuffer fakeInputBuffer = ByteBuffer.allocate(MAX_READ_BUFFER_SIZE);

		private final long length;
		private long position;

		public FakeLargeMemoryInputStream(long capacityInBytes) {
			super();
			length = capacityInBytes;
			position = 0;
		}

		@Override
		public int read() throws IOException {
			throw new UnsupportedOperationException("reading single bytes not good for performance, please read an array");
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			// Longer requests are refused up front because the shared buffer holds only 128 KiB.
			if (len > MAX_READ_BUFFER_SIZE) {
				throw new IllegalArgumentException("your buffer is too big, consider going on a diet");
			}

			if (position >= length) {
				return -1;
			}

			int bytesToRead = len;
			if (bytesToRead > (length - position)) {
				// The remainder is smaller than len here, so the cast to int cannot overflow.
				bytesToRead = (int) (length - position);
			}

			// quick-seek to beginning of our work array
			fakeInputBuffer.position(0);

			// copy from our buffer to incoming byte array, extremely fast
			fakeInputBuffer.get(b, off, bytesToRead);
			position += bytesToRead;

			return bytesToRead;
		}

	}

	/**
	 * For throughput, we have an output stream that doesn't need to write to disk or continuously need new buffers.
	 */
	private class FakeLargeMemoryOutputStream extends OutputStream {

		// static output buffer the customer will copy to when we give them another array
		private final static int MAX_WRITE_BUFFER_SIZE = 128 * 1024;
		private final ByteBuffer fakeOutputBuffer = ByteBuffer.allocate(MAX_WRITE_BUFFER_SIZE);

		public FakeLargeMemoryOutputStream() {
			super();
		}

		@Override
		public void write(int b) throws IOException {
			throw new UnsupportedOperationException("writing single bytes not good for performance, please write an array");
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			// Output is discarded: each write overwrites from position 0. A len above 128 KiB does
			// not fit and throws.
			fakeOutputBuffer.position(0);
			fakeOutputBuffer.put(b, off, len);
		}

	}
}
