/*
 * Declares one method, getResult(), through which an implementation hands back a ScreenViewModel.
 */
package app.di5;

import app.map.ScreenViewModel;

public interface ResultSource {
    ScreenViewModel getResult();
}
