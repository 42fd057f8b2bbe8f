// Stand-in for Glide's FutureTarget: a load whose result get() waits for (call it off the main thread).
package com.bumptech.glide.request;

import java.util.concurrent.Future;

/**
 * Glide's FutureTarget is also a Target; this stub is only a Future.
 */
public interface FutureTarget<R> extends Future<R> {
}
