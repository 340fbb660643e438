/*
 * Waits for a future's value, retrying get after each interruption, and sets the thread's
 * interrupt flag again at the end. An ExecutionException from the future passes straight to the
 * caller.
 */
package futures.util;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class UninterruptibleFutures {
    public static Object getUninterruptibly(Future future) throws ExecutionException {
        boolean was_interrupted = false;

        Object result;
        try {
            // Keep waiting through interruptions and restore the interrupt flag afterwards.
            while(true) {
                try {
                    result = future.get();
                    break;
                } catch (InterruptedException exception){
                    was_interrupted = true;
                }
            }
        } finally {
            if (was_interrupted) {
                // Future.get clears the interrupt status when it throws InterruptedException, so
                // the flag is set again here, even when get later fails.
                Thread.currentThread().interrupt();
            }
        }

        return result;
    }
}
