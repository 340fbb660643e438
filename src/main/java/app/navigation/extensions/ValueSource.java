package app.navigation.extensions;

import app.destination.DestinationValue;

/**
 * Supplies a single DestinationValue on request.
 */
public interface ValueSource {
   DestinationValue getValue();
}
