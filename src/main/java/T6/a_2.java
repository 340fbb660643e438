/*
 * Tests phone-number region data: a calling code passes only if its region list exists and lacks
 * "001", and b rejects that string.
 */
package T6;

import java.util.List;

public abstract class a_2 {
    public static boolean a(int index) {
        List values = (List) com.google.i18n.phonenumbers.CountryCodeToRegionCodeMap.getCountryCodeToRegionCodeMap().get(index);
        return values != null && !values.contains("001");
    }

    public static boolean b(String string) {
        return !string.equals("001");
    }
}
