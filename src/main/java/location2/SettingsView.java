package location2;

import flow.FlowBuilder;

import gh.o_2;

/**
 * View for location, title and subtitle, with message, action, state and event streams.
 */
public interface SettingsView {
    void showLocation(FlowBuilder location);

    void showTitle(String title);

    void clearTitle();

    o_2 messageFlow();

    o_2 actionFlow();

    void showSubtitle(String subtitle);

    o_2 stateFlow();

    o_2 eventFlow();
}
