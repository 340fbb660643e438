package app.ride.booking;

import address.AddressFormatter;
import android.location.Geocoder;
import gh.t_2;
import Jh.Provider;
import wg.Factory;

/**
 * Builds a ReverseGeocoder rather than a Geocoder; the platform Geocoder, the formatter and t_2
 * come from providers on each get.
 */
public final class GeocoderFactory implements Factory<ReverseGeocoder> {
  private final Provider<Geocoder> geocoderProvider;

  private final Provider<AddressFormatter> addressFormatterProvider;

  private final Provider<t_2> schedulerProvider;

  public GeocoderFactory(Provider<Geocoder> geocoderProvider,
      Provider<AddressFormatter> addressFormatterProvider,
      Provider<t_2> schedulerProvider) {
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
      Provider<t_2> schedulerProvider) {
    return new GeocoderFactory(geocoderProvider, addressFormatterProvider, schedulerProvider);
  }

  /**
   * The argument order must match the ReverseGeocoder constructor: Geocoder, formatter, then t_2.
   */
  public static ReverseGeocoder newInstance(Geocoder geocoder,
      AddressFormatter addressFormatter, t_2 scheduler) {
    return new ReverseGeocoder(geocoder, addressFormatter, scheduler);
  }
}
