/*
 * Converts an ApiVenueResponse into a PointOfInterest. The id and product id are copied as they
 * are, and an Address is built from the response's address fields. A GeoPoint is built from lat
 * and lng, and a PoiType from the venue type. toVenue is the only public entry point, and mapVenue
 * and mapCategory do all the work.
 */
package app.ride.booking;

import app.map.viewport.PointOfInterest;
import com.dormeria.lib.api.v1.models.ApiVenueResponse;
import geo.GeoPoint;

import kotlin.NoWhenBranchMatchedException;

public abstract class VenueMapper {
   public static final PointOfInterest toVenue(ApiVenueResponse response) {
      return mapVenue(response);
   }

   /**
    * Null location name, postal code, street name or street number become empty strings. City,
    * county, country and formatted street are passed through unchanged.
    */
   private static final PointOfInterest mapVenue(ApiVenueResponse response) {
      // The id is copied without a null check, unlike the four optional text fields below.
      String id = response.getId();
      // The four optional fields are read into locals so that each can be null-checked and then
      // used in one expression.
      String locationName = response.getLocationName();
      String postalCode = response.getPostalCode();
      String streetName = response.getStreetName();
      String streetNumber = response.getStreetNumber();
      // Missing optional address parts become empty strings.
      PointOfInterest.Address address = new PointOfInterest.Address(response.getCity(), response.getCounty(), response.getCountry(), response.getFormattedStreet(), locationName == null ? "" : locationName, postalCode == null ? "" : postalCode, streetName == null ? "" : streetName, streetNumber == null ? "" : streetNumber);
      // getLat is passed first and getLng second, so the GeoPoint gets latitude then longitude.
      // The category comes from mapCategory.
      return new PointOfInterest(id, address, new GeoPoint(response.getLat(), response.getLng()), response.getProductId(), mapCategory(response.getVenueType()));
   }

   private static final PointOfInterest.PoiType mapCategory(ApiVenueResponse.VenueType type) {
      PointOfInterest.PoiType poiType;
      // Each VenueType maps to the PoiType of the same name, one case per constant; for example,
      // HOTEL yields HOTEL. A null type makes the switch throw NullPointerException before any
      // case runs.
      switch (type) {
         case DRUGSTORE:
            poiType = PointOfInterest.PoiType.DRUGSTORE;
            break;
         case COFFEE:
            poiType = PointOfInterest.PoiType.COFFEE;
            break;
         case WINEBAR:
            poiType = PointOfInterest.PoiType.WINEBAR;
            break;
         case RESTAURANT:
            poiType = PointOfInterest.PoiType.RESTAURANT;
            break;
         case HOSPITAL:
            poiType = PointOfInterest.PoiType.HOSPITAL;
            break;
         case GROCERYSTORE:
            poiType = PointOfInterest.PoiType.GROCERYSTORE;
            break;
         case HOTEL:
            poiType = PointOfInterest.PoiType.HOTEL;
            break;
         case STATION:
            poiType = PointOfInterest.PoiType.STATION;
            break;
         case TRAM:
            poiType = PointOfInterest.PoiType.TRAM;
            break;
         case BUS:
            poiType = PointOfInterest.PoiType.BUS;
            break;
         case TRAIN:
            poiType = PointOfInterest.PoiType.TRAIN;
            break;
         case SHARING_STATION:
            poiType = PointOfInterest.PoiType.SHARING_STATION;
            break;
         // OTHER has its own explicit case, so it is not a catch-all for constants that are
         // missing from the switch.
         case OTHER:
            poiType = PointOfInterest.PoiType.OTHER;
            break;
         // Reached only for a VenueType constant with no case above. It throws instead of
         // returning a value, so adding an enum constant without a case here fails at run time.
         default:
            throw new NoWhenBranchMatchedException();
      }

      return poiType;
   }
}
