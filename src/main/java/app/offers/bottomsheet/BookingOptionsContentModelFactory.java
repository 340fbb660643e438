/*
 * Wraps a BookingOptionsView in a new BookingOptionsContentModel on every get(). The view comes
 * fresh from the provider each time.
 */
package app.offers.bottomsheet;

import location2.BookingOptionsView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookingOptionsContentModelFactory implements Factory<BookingOptionsContentModel> {
  /**
   * Despite its name, this field supplies the BookingOptionsView that each new model receives.
   */
  private final Provider<BookingOptionsView> msgProvider;

  public BookingOptionsContentModelFactory(Provider<BookingOptionsView> msgProvider) {
    this.msgProvider = msgProvider;
  }

  @Override
  public BookingOptionsContentModel get() {
    return newInstance(msgProvider.get());
  }

  public static BookingOptionsContentModelFactory create(Provider<BookingOptionsView> msgProvider) {
    return new BookingOptionsContentModelFactory(msgProvider);
  }

  public static BookingOptionsContentModel newInstance(BookingOptionsView msg) {
    return new BookingOptionsContentModel(msg);
  }
}
