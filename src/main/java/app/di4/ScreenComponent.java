/*
 * Component entry point that hands out PhoneNumberViewModel instances.
 */
package app.di4;

public interface ScreenComponent {
    PhoneNumberViewModel getScreen();
}
