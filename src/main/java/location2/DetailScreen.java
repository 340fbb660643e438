package location2;

import gh.o_2;

/**
 * A detail screen with a content stream that attaches to a fragment host.
 */
public interface DetailScreen {
    o_2 getContentFlow();

    void attachFragment(androidx.fragment.app.v_2 host);
}
