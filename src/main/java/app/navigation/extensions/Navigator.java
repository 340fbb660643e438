package app.navigation.extensions;

import androidx.fragment.app.Fragment;

import app.destination.Destination;

/**
 * Host callbacks. Item callbacks take a Destination, onAttach and onSelect take a fragment, and
 * onClear and onDetach take nothing.
 */
public interface Navigator {
   void onFirstItem(Destination destination);
   void onSecondItem(Destination destination);
   void onClear();
   void onThirdItem(Destination destination);
   void onFourthItem(Destination destination);
   void onAttach(Fragment fragment);
   void onDetach();
   void onSelect(Fragment fragment);
   void navigate(Destination destination);
   void navigateUp();
   void navigateBack();
   void show(String text);
   void backToAccount();
   void openVehicleRegistration();
   void showNextScreen();
   Fragment createFragment(Destination destination);

   /** Shows [fragment] on top of the current screen. */
   default void pushFragment(Fragment fragment) {
      onAttach(fragment);
   }

   /** Closes the current screen. */
   default void close() {
      onDetach();
   }

   /** Starts over: the start screen is detected again. */
   default void reload() {
      onClear();
   }

   /** Ends the current flow; the start screen is detected again. */
   default void finishFlow() {
      onClear();
   }

   /** Goes back from the current screen. */
   default void popBackStack() {
      navigateBack();
   }

   /** The ride was cancelled: starts over, the start screen is detected again. */
   default void navigateToCancelledRide() {
      onClear();
   }
}
