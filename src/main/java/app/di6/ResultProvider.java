/*
 * Source of a DestinationValue; CoreModule provides an implementation.
 */
package app.di6;

import app.destination.DestinationValue;

public interface ResultProvider {
   DestinationValue getResult();
}
