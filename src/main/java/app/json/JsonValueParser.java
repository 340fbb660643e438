/*
 * Declares parsing of a JSONObject into an f_2 value, and carries a shared helper, reached through
 * INSTANCE, that turns a JSONArray into a list of strings. The helper reads indices 0 up to length
 * minus one in order with getString.
 */
package app.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import je.f_2;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface JsonValueParser {
   JsonValueParser.StringArrayParser INSTANCE = JsonValueParser.StringArrayParser.INSTANCE;

   f_2 parse(JSONObject json) throws JSONException;

   public static final class StringArrayParser {
      static final StringArrayParser INSTANCE = new StringArrayParser();

      private StringArrayParser() {
      }

      // A null array yields an empty list
      public final List parseStringArray(JSONArray array) throws JSONException {
         if(array != null) {
            Iterable indices = RangesKt.until(0, array.length());
            // The initial capacity is 10, because the range is not a Collection; it affects only
            // allocation. Any JSONException from getString propagates, so no partial list is
            // returned.
            List list = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
            Iterator iterator = indices.iterator();

            while(iterator.hasNext()) {
               list.add(array.getString(((IntIterator)iterator).nextInt()));
            }

            return list;
         } else {
            return CollectionsKt.emptyList();
         }
      }
   }
}
