/*
 * Wraps the PanelView taken from the provider in a new PanelContentModel on each get().
 * newInstance builds one directly from a given view.
 */
package app.offers.bottomsheet;

import location2.PanelView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PanelContentModelFactory implements Factory<PanelContentModel> {
  private final Provider<PanelView> msgProvider;

  public PanelContentModelFactory(Provider<PanelView> msgProvider) {
    this.msgProvider = msgProvider;
  }

  @Override
  public PanelContentModel get() {
    return newInstance(msgProvider.get());
  }

  public static PanelContentModelFactory create(Provider<PanelView> msgProvider) {
    return new PanelContentModelFactory(msgProvider);
  }

  public static PanelContentModel newInstance(PanelView msg) {
    return new PanelContentModel(msg);
  }
}
