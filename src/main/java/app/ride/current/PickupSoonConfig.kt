/*
 * Prebooked accepted rides count as active within ten minutes of pickup.
 */
package app.ride.current

import java.time.Duration

val pickupSoonDuration: Duration = Duration.ofMinutes(10)
