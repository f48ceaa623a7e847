package com.fenrorio.libsocialgui;

/**
 * Told once a share dialog has handed its share on (success) or could not.
 */
public interface SocialShareDialogListener
{
	public abstract void on_social_share_complete(boolean success);
}
