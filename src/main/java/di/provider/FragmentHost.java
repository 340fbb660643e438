/*
 * Declares a dispose call, seven untyped Observable streams for user, items, selection, location,
 * tickets, payments and settings, and showDialog taking a fragment and a payment method.
 */
package di.provider;

import androidx.fragment.app.Fragment;

import app.payment4.PaymentMethod;

import io.reactivex.rxjava3.core.Observable;

public interface FragmentHost {
  void dispose();

  Observable observeUser();

  Observable observeItems();

  Observable observeSelection();

  Observable observeLocation();

  Observable observeTickets();

  Observable observePayments();

  Observable observeSettings();

  void showDialog(Fragment hostFragment, PaymentMethod paymentMethod);
}
