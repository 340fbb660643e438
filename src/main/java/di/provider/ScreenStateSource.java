package di.provider;

import reactive.Observable;

/**
 * Separate streams for the title, subtitle and badge.
 */
public interface ScreenStateSource {
  Observable observeTitle();

  Observable observeSubtitle();

  Observable observeBadge();
}
