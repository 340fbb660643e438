package app.marketing;

import wg.e_2;
import wg.i_2;

public abstract class TokenProvider implements e_2 {
  /**
   * The token from the holder passes through i_2.e before being returned as a String.
   */
  public static String provideToken(TokenHolder holder) {
    return (String) i_2.e(holder.getToken());
  }
}
