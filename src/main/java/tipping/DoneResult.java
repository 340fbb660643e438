/*
 * Immutable value holding one success flag; equality, hashing and text form all derive from that
 * flag.
 */
package tipping;

public final class DoneResult {
    private final boolean isSuccessful;

    public DoneResult(boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public final boolean isSuccessful() {
        return this.isSuccessful;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DoneResult)) {
            return false;
        }
        // Any two results with the same flag are equal, which matches hashCode.
        return this.isSuccessful == (((DoneResult) other).isSuccessful);
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.isSuccessful);
    }

    @Override
    public String toString() {
        // Prints, for example, Done(isSuccessful=true).
        return "Done(isSuccessful=" + this.isSuccessful + ")";
    }
}
