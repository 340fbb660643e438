/*
 * Exposes a Unit stream, which carries signals rather than values.
 */
package app.format;

import io.reactivex.rxjava3.core.Observable;

public interface SettingsHolder {
    Observable<kotlin.Unit> getSettings();
}
