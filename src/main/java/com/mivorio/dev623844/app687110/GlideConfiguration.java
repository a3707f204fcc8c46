package com.mivorio.dev623844.app687110;

import com.bumptech.glide.f_2;

public class GlideConfiguration implements com.bumptech.glide.d.a_2
{
	@Override
	public final void a(f_2 builder) {
		// Decodes images at full 32-bit color instead of the library's lower-memory default.
		builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
	}
}
