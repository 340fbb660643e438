/*
 * Three singleton ScreenState values, each exposed as an interface constant and backed by a final
 * class with a private constructor and one INSTANCE.
 */
package app.ride.status;

public interface ScreenState {
  /** The footer's buttons: show the ride's details, show its ticket, close the finished ride. */
  ScreenState RideShowDetails = Details.INSTANCE;

  ScreenState RideShowTicket = Ticket.INSTANCE;

  ScreenState RideDone = Done.INSTANCE;

  final class Details implements ScreenState {
    public static final Details INSTANCE = new Details();

    private Details() {}

    /**
     * Equality depends only on the class, matching the fixed hashCode below, so any two Details
     * are equal and share one hash code.
     */
    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof Details)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return 1205413707;
    }

    /**
     * Returns the bare class name, without a package or hash.
     */
    @Override
    public String toString() {
      return "Details";
    }
  }

  /**
   * Same pattern as Details: class-only equality, a fixed hash and the class name as text.
   */
  final class Done implements ScreenState {
    public static final Done INSTANCE = new Done();

    private Done() {}

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof Done)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -1266339047;
    }

    @Override
    public String toString() {
      return "Done";
    }
  }

  /**
   * Same pattern again, for the ticket state.
   */
  final class Ticket implements ScreenState {
    public static final Ticket INSTANCE = new Ticket();

    private Ticket() {}

    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof Ticket)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -1023872797;
    }

    @Override
    public String toString() {
      return "Ticket";
    }
  }
}
