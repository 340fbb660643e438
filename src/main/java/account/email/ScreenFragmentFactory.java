package account.email;

import androidx.fragment.app.q_2;

public abstract class ScreenFragmentFactory {
   /**
    * Returns a new EditEmailFragment on every call, never a shared instance.
    */
   public static final q_2 create() {
      return new EditEmailFragment();
   }
}
