package app.payment2;

import java.util.List;

public interface LanroDexFormatter {
    /**
     * Raw List in and out; the element types are fixed by implementations, not by this interface.
     */
    List filterEnabled(List list);

    List filterDisabled(List list);
}
