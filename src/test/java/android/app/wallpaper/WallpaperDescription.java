package android.app.wallpaper;

/**
 * Empty type for the tests: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which
 * SDK 35 lacks, so WallpaperManager does not load without it.
 */
public final class WallpaperDescription {
}
