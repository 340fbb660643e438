package app.lock

import app.lock.LockController.LockState
import app.lock.LockController.LockStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The drawer's lock: a locked drawer does not open, locking closes an open one, and a close is only
 * issued for an open drawer.
 */
class DoorLockControllerTest {
    @Test
    fun lockedDrawerStaysClosedUntilUnlocked() {
        val controller = DoorLockController()
        val states = controller.state.test()

        controller.open()
        assertTrue(controller.close(withTracking = false))
        assertFalse(controller.close())

        controller.open()
        controller.lock()
        controller.open()
        controller.unlock()
        controller.open()

        assertEquals(
            listOf(
                LockState.Closed(LockStatus.Unlocked), LockState.Open, LockState.Closed(LockStatus.Unlocked, withTracking = false),
                LockState.Open, LockState.Closed(LockStatus.Locked), LockState.Closed(LockStatus.Unlocked), LockState.Open,
            ),
            states.values(),
        )
    }
}
