/* Stand-in for the B4A runtime's LayoutValues, which the designer scripts only hand through. */
package anywheresoftware.b4a.keywords;

public class LayoutValues {
}
