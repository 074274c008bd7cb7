package com.mivorio.dev680484.app795291;

/**
 * Stand-in for the licence server, which cannot be reached here: it always refuses, so what the
 * licence gates (setting a photo as wallpaper) stays restricted.
 */
public final class LicenseChecker
{
	private LicenseChecker()
	{
	}

	public static boolean isRestricted()
	{
		return true;
	}
}
