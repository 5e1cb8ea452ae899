/*
 * Declares an empty public class with no fields or methods.
 */
package globaldata;

public class HtmlParser {
}
