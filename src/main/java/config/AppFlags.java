package config;

/**
 * Switches read by the playback at run time.
 */
public class AppFlags {

    /** When true, the screen turning off stops playback. */
    public static boolean screenOffEnabled = false;
}
