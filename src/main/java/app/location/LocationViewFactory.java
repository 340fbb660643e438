package app.location;

import androidx.fragment.app.v_2;

import gh.u_2;

/**
 * Creates the location view for the given host.
 */
public interface LocationViewFactory {
    u_2 createView(v_2 host);
}
