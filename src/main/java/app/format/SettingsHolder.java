package app.format;

import gh.o_2;

/**
 * Exposes the settings held by the implementation.
 */
public interface SettingsHolder {
    o_2 getSettings();
}
