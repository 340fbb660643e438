/*
 * Models four screen states as singleton nested classes, each reached through its INSTANCE field;
 * classes nested in an interface are implicitly public and static, so callers write
 * UiState.Ready.INSTANCE. Because each class has a single instance, comparing with == and with
 * equals gives the same answer.
 */
package app.ride.cancel;

public interface UiState {
  final class Ready implements UiState {
    public static final Ready INSTANCE = new Ready();

    /**
     * The private constructor keeps INSTANCE the only object of this class, which the equals and
     * hashCode below depend on.
     */
    private Ready() {}

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      // instanceof is false for null, so equals(null) returns false; any other Ready object would
      // compare equal.
      if (!(o instanceof Ready)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // A fixed hash keeps hashCode consistent with equals, which treats all Ready objects as
      // equal; the other three states follow the same pattern.
      return 1347332267;
    }

    @Override
    public String toString() {
      return "Ready";
    }
  }

  final class Processing implements UiState {
    public static final Processing INSTANCE = new Processing();

    private Processing() {}

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof Processing)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return 2132903179;
    }

    @Override
    public String toString() {
      return "Processing";
    }
  }

  final class Success implements UiState {
    public static final Success INSTANCE = new Success();

    private Success() {}

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof Success)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -946442997;
    }

    @Override
    public String toString() {
      return "Success";
    }
  }

  final class Failure implements UiState {
    public static final Failure INSTANCE = new Failure();

    private Failure() {}

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof Failure)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -165847406;
    }

    @Override
    public String toString() {
      return "Failure";
    }
  }
}
