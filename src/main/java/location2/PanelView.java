package location2;

import gh.o_2;

/**
 * Panel view with action and state streams, a close action and a title.
 */
public interface PanelView {
    o_2 actionFlow();

    void close();

    void setTitle(String title);

    Uh.g_2 stateFlow();
}
