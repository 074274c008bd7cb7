package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its signatures, and the
 * SDK 35 android-all lacks it; with this empty class the shadow loads and WallpaperManager works.
 */
public final class WallpaperDescription
{
}
