/*
 * Exposes the Navigator that receives navigation callbacks.
 */
package app.navigation.extensions;

public interface NavigatorProvider {
   Navigator getCallbacks();
}
