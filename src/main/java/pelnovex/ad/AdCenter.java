/*
 * Declares an empty class with no fields or methods.
 */
package pelnovex.ad;

public class AdCenter {
}
