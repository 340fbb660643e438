package app.marketing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TokenProvider implements Factory {
  /**
   * The token from the holder passes through Preconditions.e before being returned as a String.
   */
  public static String provideToken(TokenHolder holder) {
    return (String) Preconditions.checkNotNullFromProvides(holder.getToken());
  }
}
