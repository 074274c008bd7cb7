package com.mivorio.dev680484.app795291;

/**
 * Told which position of a list or grid was tapped.
 */
public interface ItemClickListener
{
	void onItemClick(int position);
}
