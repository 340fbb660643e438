/*
 * Creates a new EditEmailFragment on every call.
 */
package account.email;

import androidx.fragment.app.Fragment;

public abstract class ScreenFragmentFactory {
   public static final Fragment create() {
      return new EditEmailFragment();
   }
}
