/*
 * Exposes a content-description string for an item.
 */
package app.validation;

public interface ContentDescribed {
   String getContentDescription();
}
