package app.ride.booking;

import address.AddressFormatter;
import android.location.Geocoder;
import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a ReverseGeocoder rather than a Geocoder; the platform Geocoder, the formatter and Scheduler
 * come from providers on each get.
 */
public final class GeocoderFactory implements Factory<ReverseGeocoder> {
  private final Provider<Geocoder> geocoderProvider;

  private final Provider<AddressFormatter> addressFormatterProvider;

  private final Provider<Scheduler> schedulerProvider;

  public GeocoderFactory(Provider<Geocoder> geocoderProvider,
      Provider<AddressFormatter> addressFormatterProvider,
      Provider<Scheduler> schedulerProvider) {
    this.geocoderProvider = geocoderProvider;
    this.addressFormatterProvider = addressFormatterProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ReverseGeocoder get() {
    return newInstance(geocoderProvider.get(), addressFormatterProvider.get(), schedulerProvider.get());
  }

  public static GeocoderFactory create(Provider<Geocoder> geocoderProvider,
      Provider<AddressFormatter> addressFormatterProvider,
      Provider<Scheduler> schedulerProvider) {
    return new GeocoderFactory(geocoderProvider, addressFormatterProvider, schedulerProvider);
  }

  /**
   * The argument order must match the ReverseGeocoder constructor: Geocoder, formatter, then Scheduler.
   */
  public static ReverseGeocoder newInstance(Geocoder geocoder,
      AddressFormatter addressFormatter, Scheduler scheduler) {
    return new ReverseGeocoder(geocoder, addressFormatter, scheduler);
  }
}
