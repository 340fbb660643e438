/*
 * Caches compiled regular expressions by their source string, so repeated patterns skip
 * Pattern.compile; the nested map evicts entries beyond the size limit.
 */
package T6;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class d_2 {
    private a_2 a;

    private static class a_2 {
        private int b;
        private LinkedHashMap a;

        public a_2(int i) {
            this.b = i;
            // Access-ordered map that drops the least recently used entry once the limit is exceeded
            this.a = new LinkedHashMap(((i * 4) / 3) + 1, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry entry) {
                    return size() > a_2.this.b;
                }
            };
        }

        public synchronized Object b(Object obj) {
            // In access order a read also reorders the map, which is why the lookup is
            // synchronized too.
            return this.a.get(obj);
        }

        public synchronized void c(Object obj, Object obj2) {
            this.a.put(obj, obj2);
        }
    }

    public d_2(int i) {
        this.a = new a_2(i);
    }

    public Pattern a(String str) {
        Pattern pattern = (Pattern) this.a.b(str);
        if (pattern != null) {
            return pattern;
        }
        pattern = Pattern.compile(str);
        this.a.c(str, pattern);
        return pattern;
    }
}
