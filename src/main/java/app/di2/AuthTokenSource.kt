package app.di2

import app.common.navigation.flatMapNullableMaybe
import java.util.Optional
import optional.unwrapOrNull

fun AuthViewModelState.toUserIdFlowable(): gh.h_2<String> {
  // Empty auth yields no emission rather than a null id.
  return observeUserAuth().flatMapNullableMaybe { it.toUserId() }
      .z0(gh.a_2.LATEST)
}

private fun Optional<UserAuth>.toUserId(): String? = unwrapOrNull()?.userId
