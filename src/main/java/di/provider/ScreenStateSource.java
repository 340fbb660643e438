/*
 * Exposes untyped Observable streams for a screen's title, subtitle and badge.
 */
package di.provider;

import io.reactivex.rxjava3.core.Observable;

public interface ScreenStateSource {
  Observable observeTitle();

  Observable observeSubtitle();

  Observable observeBadge();
}
