package cn.valririo.www.app;

/**
 * Image paths the server sends in place of a real picture.
 */
public class DefaultImages {
    /** The one image of a product that has no picture. */
    public static String noImagePath = "images/noimage.png";
    /** The default photo of a product; it is never loaded. */
    public static String defaultImagePath = "images/default.png";
}
