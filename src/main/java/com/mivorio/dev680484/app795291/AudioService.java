package com.mivorio.dev680484.app795291;

/**
 * The audio service's side of its broadcasts: the playback state names they carry.
 */
public final class AudioService
{
	public enum PlaybackState
	{
		Paused
	}

	private AudioService()
	{
	}
}
