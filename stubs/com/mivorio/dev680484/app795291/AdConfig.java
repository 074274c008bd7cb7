package com.mivorio.dev680484.app795291;

/**
 * Stand-in for the ad service's configuration: the placements the app names.
 */
public final class AdConfig
{
	public enum Placement
	{
		CONTENT
	}

	private AdConfig()
	{
	}
}
