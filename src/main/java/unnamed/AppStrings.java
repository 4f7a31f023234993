/*
 * Holds an app-wide display name that can be changed, set to "Radio" by default.
 */
package unnamed;

public class AppStrings {

    public static String appName = "Radio";
}
