/* Stand-in for the B4A runtime's BA, which the designer scripts only hand through. */
package anywheresoftware.b4a;

public class BA {
}
