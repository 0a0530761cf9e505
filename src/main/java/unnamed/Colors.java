package unnamed;

/**
 * Frame colours of a selected banner; AdManager sets them.
 */
final class Colors
{
    /**
     * paintFrame draws the outer rectangle in colorOne and the inner one in colorTwo.
     */
    static int colorOne;
    static int colorTwo;
    static int colorThree;
}
