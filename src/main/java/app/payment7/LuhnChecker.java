/*
 * Stateless singleton that checks a digit string with the Luhn checksum.
 */
package app.payment7;

public final class LuhnChecker {
    public static final LuhnChecker INSTANCE = new LuhnChecker();

    private LuhnChecker() {
    }

    /**
     * Returns false for null and for any non-digit character, including spaces and dashes; an
     * empty string skips the loop and returns true, since 0 % 10 is 0. Example "18": 8 counts as
     * 8, 1 is doubled to 2, the sum is 10, so the result is true; a doubled 8 would give 16, which
     * is reduced to 7.
     */
    public final boolean isValidLuhn(String cardNumber) {
        if (cardNumber == null) {
            return false;
        }
        int sum = 0;
        // Digits are walked from the right; every second one is doubled.
        boolean isOdd = true;
        for (int index = cardNumber.length() - 1; index >= 0; index--) {
            char digitChar = cardNumber.charAt(index);
            // Character.isDigit also accepts non-ASCII digits, and getNumericValue converts them
            // to their numeric value.
            if (!Character.isDigit(digitChar)) {
                return false;
            }

            int value = Character.getNumericValue(digitChar);
            if (!isOdd) {
                value *= 2;
            }
            if (value > 9) {
                value -= 9;
            }

            sum += value;
            isOdd = !isOdd;
        }

        return sum % 10 == 0;
    }
}
