/*
 * Reports whether an item must be filled in.
 */
package app.validation;

public interface Requirable {
   boolean isRequired();
}
