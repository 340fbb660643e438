/*
 * Exposes an item's name as a string.
 */
package app.validation;

public interface NamedItem {
   String getName();
}
