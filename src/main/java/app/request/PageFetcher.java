/*
 * Suspend-style call that fetches one page by page number.
 */
package app.request;

import kotlin.coroutines.Continuation;

public interface PageFetcher {
    Object fetchPage(int page, Continuation continuation);
}
