/*
 * Global image folder; set it, with a trailing slash, before Book.read.
 */
package ua.lannodor.handbook;

public class Path {
    public static String IMAGE_DIR;
}
