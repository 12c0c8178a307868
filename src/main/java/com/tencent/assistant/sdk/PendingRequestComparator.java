/*
 * Orders pending requests oldest first by creation timestamp, with equal timestamps comparing as
 * 0.
 */
package com.tencent.assistant.sdk;

import java.util.Comparator;

public class PendingRequestComparator implements Comparator {
	@Override
	public int compare(Object first, Object second) {
		return compareTimestamps((PendingRequest) first, (PendingRequest) second);
	}

	public int compareTimestamps(PendingRequest first, PendingRequest second) {
		// Comparing directly avoids the overflow that casting a long difference to int could
		// cause.
		return first.timestamp > second.timestamp ? 1 : first.timestamp < second.timestamp ? -1 : 0;
	}
}
