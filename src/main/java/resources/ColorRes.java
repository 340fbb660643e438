package resources;

/**
 * Colour resource ids of the numbered steps (upcoming, in progress, done), read by
 * app.ui.composables.StepColors and passed to colorResource.
 */
public abstract class ColorRes {
    public static int stepUpcomingBackground = R.color.step_upcoming_background;
    public static int stepUpcomingForeground = R.color.step_upcoming_foreground;
    public static int stepInProgress = R.color.step_in_progress;
    public static int stepActiveText = R.color.step_active_text;
    public static int stepDone = R.color.step_done;
}
