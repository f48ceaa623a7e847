/*
 * Shows a button that opens a Twitter share dialog with a message about the level reached.
 * initialize creates the dialog and removes the entity if creation returns null. A press inside
 * swaps to the pressed image. The release restores the normal image and, if still inside, fills in
 * the dialog's text and link and opens it on the scene's frame.
 */
package com.je.hellobrain;

import com.fenrorio.libgui.Frame;
import com.fenrorio.libsocialgui.SocialShareDialogListener;
import com.fenrorio.libspriteengine.SEImage;
import com.fenrorio.libspriteengine.SEPointerInfo;
import com.fenrorio.libspriteengine.SEPointerListener;
import com.fenrorio.libspriteengine.SEResourceCache;
import com.fenrorio.libspriteengine.SEScene;
import com.fenrorio.libspriteengine.SESpriteEntity;
import com.fenrorio.libtwittergui.TwitterShareDialog;

import eq.api.Primitive;
import eq.api.StringStatic;
import eq.api.Stringable;

public class TwitterButton extends SESpriteEntity implements SocialShareDialogListener, SEPointerListener
{
	/**
	 * Level reported in the message; it defaults to 1 and is set through the chainable set_level.
	 */
	private int level = 1;
	private boolean pressed = false;

	public final TwitterButton set_level(int v) {
		level = v;
		return this;
	}

	public final int get_level() {
		return level;
	}

	private TwitterShareDialog tsd = null;

	public TwitterButton()
	{
	}

	@Override
	public void cleanup()
	{
		super.cleanup();
		tsd = null;
	}

	@Override
	public void initialize(SEResourceCache rsc)
	{
		super.initialize(rsc);
		tsd = TwitterShareDialog.com_fenrorio_libtwittergui_TwitterShareDialog_create();
		if(tsd == null) {
			remove_entity();
		}
		else {
			// Width is derived from the scene height, while the second size is passed as -1.0.
			rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("twt_share_pressed"), StringStatic.eq_api_StringStatic_for_strptr("twt_share_pressed"), get_scene_height() * 0.2, -1.0);
			rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("twt_share"), StringStatic.eq_api_StringStatic_for_strptr("twt_share"), get_scene_height() * 0.2, -1.0);
			set_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("twt_share")));
		}
	}

	@Override
	public void on_social_share_complete(boolean on_success)
	{
	}

	@Override
	public void on_pointer_press(SEPointerInfo pi)
	{
		// The pressed flag stops the image from being swapped again while a press is already
		// active.
		if(pi.is_inside(get_x(), get_y(), get_width(), get_height()) && !pressed) {
			pressed = true;
			set_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("twt_share_pressed")));
		}
	}

	@Override
	public void on_pointer_move(SEPointerInfo pi)
	{
	}

	@Override
	public void on_pointer_release(SEPointerInfo pi)
	{
		if(pressed) {
			pressed = false;
			// The normal image is restored on any release, even outside the button, but only an
			// in-bounds release opens the dialog.
			set_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("twt_share")));
			on_pointer_click(pi);
		}
	}

	public final void on_pointer_click(SEPointerInfo pi)
	{
		if(pi.is_inside(get_x(), get_y(), get_width(), get_height())) {
			SEScene scene = get_scene();
			// Without a scene or a frame, the click does nothing.
			if(scene != null) {
				Frame fr = scene.get_frame();
				if(fr != null) {
					// Levels above 7 get the fixed cleared-all message; otherwise the level is
					// formatted in, so level 3 gives "reached level 3!".
					if(level > 7) {
						tsd.set_initial_text(StringStatic.eq_api_StringStatic_for_strptr("Just played #HelloBrain and cleared all levels! #Fenrorio"));
					}
					else {
						tsd.set_initial_text(((Stringable)StringStatic.eq_api_StringStatic_for_strptr("Just played #HelloBrain and reached level %d! #Fenrorio").printf().add((eq.api.Object)Primitive.eq_api_Primitive_for_integer(level))).to_string());
					}
					tsd.add_link(StringStatic.eq_api_StringStatic_for_strptr("www.fenrorio.com/apps"));
					// This button is passed as the listener, and its on_social_share_complete
					// ignores the result.
					tsd.execute(fr, this);
				}
			}
		}
	}
}
