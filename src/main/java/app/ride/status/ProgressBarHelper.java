/*
 * Passes a padding value computed from a fraction to a MapController, with zero for its first
 * three padding arguments.
 */
package app.ride.status;

import kotlin.math.MathKt;
import maps.MapController;

public abstract class ProgressBarHelper {
  public static final void setProgress(
      MapController progressBar, int maxPadding, int minPadding, float offsetFraction) {
    applyProgress(progressBar, maxPadding, minPadding, offsetFraction);
  }

  // Interpolates the bottom padding between minPadding and maxPadding, never going below minPadding.
  private static final void applyProgress(
      MapController progressBar, int maxPadding, int minPadding, float offsetFraction) {
    // With max 200 and min 40, fraction 0.5 gives 120, -0.5 gives -40 which is raised to 40, and
    // fractions above 1 exceed max.
    progressBar.setPadding(
        0,
        0,
        0,
        Math.max(
            MathKt.roundToInt(offsetFraction * (maxPadding - minPadding) + minPadding), minPadding));
  }
}
