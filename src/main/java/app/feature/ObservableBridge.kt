package app.feature

import Rh.e0_2
import Uh.Flow
import Zh.asObservable
import Zh.rxMaybe
import java.util.concurrent.CancellationException
import xg.j_2

/**
 * Each subscription calls flowSource again, so every subscriber gets its own flow instance.
 */
fun j_2.observeFlow(flowSource: () -> Flow<Any>) =
    b { flowSource().asObservable(e0_2.d()) }

fun j_2.observeSuspend(suspendSource: suspend () -> Any?) =
    b {
        rxMaybe(e0_2.d()) {
            // A cancelled source completes empty instead of signalling an error
            try {
                suspendSource()
            } catch (e: CancellationException) {
                // The null result makes the Maybe complete empty, so the observable ends with no
                // item.
                null
            }
        }.toObservable()
    }
