/*
 * Attaches a FutureCallback to a ListenableFuture. addCallback wraps the callback in a
 * CallbackRunnable, which runs on the given executor. That runnable reads the finished future
 * through getDone, which waits through interrupts, and then calls either onSuccess or onFailure.
 */
package futures.util;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class Futures extends FuturesNoInstance {
    public static void addCallback(ListenableFuture listenableFuture, FutureCallback futureCallback, Executor executor) {
        // A null callback fails here at once, instead of later on the executor.
        Preconditions.checkNotNull(futureCallback);
        listenableFuture.addListener(new CallbackRunnable(listenableFuture, futureCallback), executor);
    }

    // Delivers the result of a completed future to its callback.
    private static final class CallbackRunnable implements Runnable {
        final Future future;
        final FutureCallback callback;

        CallbackRunnable(Future future, FutureCallback futureCallback) {
            this.future = future;
            this.callback = futureCallback;
        }

        @Override
        public void run() {
            Future future = this.future;
            Object doneV;
            try {
                doneV = Futures.getDone(future);
            } catch (ExecutionException executionException) {
                // The ExecutionException is unwrapped so that onFailure sees the failure the
                // future completed with.
                this.callback.onFailure(executionException.getCause());
                return;
            } catch (RuntimeException | Error throwable) {
                this.callback.onFailure(throwable);
                return;
            }

            // onSuccess is called outside the try, so anything it throws escapes run instead of
            // reaching onFailure.
            this.callback.onSuccess(doneV);
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this).addValue(this.callback).toString();
        }
    }

    public static Object getDone(Future future) throws ExecutionException {
        Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
        return UninterruptibleFutures.getUninterruptibly(future);
    }
}
