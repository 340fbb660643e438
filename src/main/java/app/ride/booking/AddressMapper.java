/*
 * Converts a platform Address and a separate GeoPoint into a DetailedAddress. The formatter
 * supplies the display text, and the Address supplies the street line, postal code, locality,
 * admin area and country name.
 */
package app.ride.booking;

import address.AddressFormatter;
import android.location.Address;
import app.map.viewport.LocationAddress;
import geo.GeoPoint;

public abstract class AddressMapper {
   /**
    * The GeoPoint is passed through as given. No latitude or longitude is read from the Address
    * itself.
    */
   public static final LocationAddress.DetailedAddress toAddress(Address address, GeoPoint position, AddressFormatter addressFormatter) {
      return buildAddress(address, position, addressFormatter);
   }

   private static final LocationAddress.DetailedAddress buildAddress(Address origin, GeoPoint position, AddressFormatter addressFormatter) {
      // The street number and the station id are null.
      return new LocationAddress.DetailedAddress(position, addressFormatter.format(origin), origin.getAddressLine(0), null, origin.getPostalCode(), origin.getLocality(), origin.getAdminArea(), origin.getCountryName(), null);
   }
}
