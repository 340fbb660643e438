/*
 * Hands out the screen presenter; ScreenComponent implements it.
 */
package account.email;

public interface ScreenProvider {
   ScreenPresenter getPresenter();
}
