package app.api;

import java.util.List;

/**
 * Decides from the whole list and an index whether that item matches.
 */
public interface SelectionPredicate {
  boolean test(List items, int position);
}
