package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this class of a later Android in a method
 * signature, and the SDK 35 jar lacks it, so WallpaperManager fails to load without it.
 */
public final class WallpaperDescription {
}
