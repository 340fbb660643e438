/*
 * A single mutable static int holding the numeric resource identifier for the main layout.
 */
package app.email;

public abstract class LayoutResources {

    public static int layoutMain = 2131427406;

}
