/*
 * A single-method predicate that decides whether a given string is accepted.
 */
package app.email;

public interface StringMatcher {
    boolean matches(String input);
}
