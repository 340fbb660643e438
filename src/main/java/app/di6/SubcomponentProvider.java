/*
 * Hands out a ScreenActivity.ViewModelFactory; AppComponent builds the implementation.
 */
package app.di6;

import app.navigation.ScreenActivity;

public interface SubcomponentProvider {
   ScreenActivity.ViewModelFactory getSubcomponent();
}
