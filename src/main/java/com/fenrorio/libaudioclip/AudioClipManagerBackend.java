package com.fenrorio.libaudioclip;

public interface AudioClipManagerBackend
{
	/**
	 * The name is a raw resource name; AudioClipManager stores the result under it as the id.
	 */
	public AudioClip create(eq.api.String name);
}
