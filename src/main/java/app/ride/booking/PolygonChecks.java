/*
 * Tests whether a GeoPoint lies inside polygon rings given as nested lists of numeric coordinate
 * pairs. containsPoint counts the rings that hold the point. Each ring is converted to LatLng
 * values and tested with PolyUtil.containsLocation.
 */
package app.ride.booking;

import app.mapper.MapConversionsKtKt;
import geo.GeoPoint;
import com.google.maps.android.PolyUtil;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class PolygonChecks {
   public static final boolean containsPoint(List polygons, GeoPoint point) {
      return containsPoint$countContaining(polygons, point);
   }

   // True only when exactly one of the rings contains the point.
   private static final boolean containsPoint$countContaining(List polygons, GeoPoint point) {
      int count = 0;

      // The loop stops as soon as a second containing ring is found, because the answer is already
      // false. For example, with three rings where rings one and two hold the point, ring three is
      // never tested.
      for (List ring : (List<List>) polygons) {
         if (containsPointInRing(ring, point)) {
            count++;
         }
         if (count > 1) {
            break;
         }
      }

      // An empty polygon list leaves count at 0 and yields false.
      return count != 0 && count <= 1;
   }

   private static final boolean containsPointInRing(List ring, GeoPoint point) {
      List latLngs = toLatLngs(ring);
      // The final true argument is passed through unchanged to PolyUtil.containsLocation.
      return PolyUtil.containsLocation(MapConversionsKtKt.toLatLng(point), latLngs, true);
   }

   private static final List<LatLng> toLatLngs(List ring) {
      Iterable coordinates = (Iterable)ring;
      // collectionSizeOrDefault presizes the list to the ring's size, or to 10 when the ring is
      // not a Collection.
      ArrayList<LatLng> latLngs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(coordinates, 10));

      // Each coordinate pair is stored as [longitude, latitude].
      for (List pair : (Iterable<List>) coordinates) {
         // Index 1 becomes latitude and index 0 longitude. A pair with fewer than two entries
         // throws, and so does a non-Number entry.
         latLngs.add(new LatLng(((Number) pair.get(1)).doubleValue(), ((Number) pair.get(0)).doubleValue()));
      }

      return latLngs;
   }
}
