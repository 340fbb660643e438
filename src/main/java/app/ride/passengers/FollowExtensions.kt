/*
 * Sends follow and unfollow actions through an ApiService and derives a deduplicated boolean
 * stream from ride state.
 */
package app.ride.passengers

import app.ride.display.RideState
import io.reactivex.rxjava3.core.Observable
import relay.ApiService

fun ApiService.sendFollowMe() {
        this.accept(FollowPassengerFeature.FollowAction.FollowMe)
    }

fun ApiService.sendUnfollowMe() {
        this.accept(FollowPassengerFeature.FollowAction.UnfollowMe)
    }

fun Observable<RideState>.distinctFollowStatus(): Observable<Boolean> =
    map {
            // The flag is inverted: a Ready ride with followMe false yields true, while Initial
            // always yields false.
            when (it) {
                is RideState.Initial ->
                    false

                is RideState.Ready ->
                    !it.followMe
            }
        }.distinctUntilChanged()
