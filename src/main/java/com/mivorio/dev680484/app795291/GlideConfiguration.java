package com.mivorio.dev680484.app795291;

import com.bumptech.glide.f_2;

public class GlideConfiguration implements com.bumptech.glide.d.a_2
{
	@Override
	public final void a(f_2 builder)
	{
    	// PREFER_ARGB_8888 decodes with four bytes per pixel, trading memory for colour depth.
    	builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
	}
}
