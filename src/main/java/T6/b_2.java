package T6;

import S6.i_2;

public interface b_2 {
    /**
     * The flag decides the answer when only a prefix of the input matches.
     */
    boolean a(CharSequence charSequence, i_2 modifier, boolean z);
}
