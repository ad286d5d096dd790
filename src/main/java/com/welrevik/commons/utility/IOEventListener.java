package com.welrevik.commons.utility;

import java.util.EventListener;

/**
 * Interface to receive bytes transferred events
 */
@FunctionalInterface
public interface IOEventListener extends EventListener {

	/**
	 * Receives the running total of bytes copied so far, not the size of the latest chunk.
	 */
	void bytesTransferred(long transferredCount);

}
