/*
 * A share button sprite: initialize creates a share dialog and removes the entity if none is
 * available; otherwise it shows the normal button image. A press inside switches to the pressed
 * image. The release switches back and, if the pointer is still inside, opens the dialog on the
 * scene's frame with text built from level. The level starts at 1 and is set from outside with
 * set_level.
 */
package com.je.hellobrain;

import com.fenrorio.libfacebookgui.FacebookShareDialog;
import com.fenrorio.libgui.Frame;
import com.fenrorio.libsocialgui.SocialShareDialogListener;
import com.fenrorio.libspriteengine.SEImage;
import com.fenrorio.libspriteengine.SEPointerInfo;
import com.fenrorio.libspriteengine.SEPointerListener;
import com.fenrorio.libspriteengine.SEResourceCache;
import com.fenrorio.libspriteengine.SEScene;
import com.fenrorio.libspriteengine.SESpriteEntity;

import eq.api.Primitive;
import eq.api.StringStatic;
import eq.api.Stringable;

public class FacebookButton extends SESpriteEntity implements SocialShareDialogListener,SEPointerListener
{
	private int level;
	private boolean pressed;
	private FacebookShareDialog fsd = null;

	public FacebookButton()
	{
		level = 1;
		pressed = false;
	}

	public void cleanup()
	{
		super.cleanup();
		fsd = null;
	}

	public void initialize(SEResourceCache rsc)
	{
		super.initialize(rsc);
		fsd = FacebookShareDialog.com_fenrorio_libfacebookgui_FacebookShareDialog_create();
		if(fsd == null)
		{
			// Without a dialog, the entity takes itself out and skips loading images, so no image
			// is ever set.
			this.remove_entity();
			return;
		}
		// The width is 0.2 of the scene height, so 160 for an 800-high scene.
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("fb_share_pressed"),StringStatic.eq_api_StringStatic_for_strptr("fb_share_pressed"),this.get_scene_height() * 0.2,-1.0);
		rsc.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("fb_share"),StringStatic.eq_api_StringStatic_for_strptr("fb_share"),this.get_scene_height() * 0.2,-1.0);
		this.set_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("fb_share")));
	}

	public void on_social_share_complete(boolean success)
	{
	}

	public void on_pointer_press(SEPointerInfo pinfo)
	{
		// The pressed check stops a second press from re-running this before a release.
		if(pinfo.is_inside(get_x(),get_y(),get_width(),get_height()) == true && pressed == false)
		{
			pressed = true;
			this.set_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("fb_share_pressed")));
		}
	}

	public void on_pointer_release(SEPointerInfo pinfo)
	{
		if(pressed == true)
		{
			pressed = false;
			this.set_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("fb_share")));
			// Any release after a press resets the image; the click then checks again whether the
			// pointer is still over the button.
			on_pointer_click(pinfo);
		}
	}

	public final void on_pointer_click(SEPointerInfo pinfo)
	{
		if(pinfo.is_inside(get_x(),get_y(),get_width(),get_height()) == true)
		{
			SEScene scene = get_scene();
			if(scene == null)
			{
				return;
			}
			Frame frm = scene.get_frame();
			if(frm == null)
			{
				return;
			}
			// Levels above 7 give the all-cleared text; otherwise the level is formatted into the
			// text, so level 3 reads "reached level 3!".
			if(level > 7)
			{
				fsd.set_initial_text(StringStatic.eq_api_StringStatic_for_strptr("Just played #HelloBrain and cleared all levels! #Fenrorio"));
			}
			else
			{
				fsd.set_initial_text(((Stringable)StringStatic.eq_api_StringStatic_for_strptr("Just played #HelloBrain and reached level %d! #Fenrorio").printf().add(Primitive.eq_api_Primitive_for_integer(level))).to_string());
			}
			fsd.add_link(StringStatic.eq_api_StringStatic_for_strptr("http://share.example/"));
			fsd.set_application_id(StringStatic.eq_api_StringStatic_for_strptr("YOUR_FACEBOOK_APP_ID"));
			// This button is passed as the listener, and its completion callback ignores the
			// result.
			fsd.execute(frm,this);
		}
	}

	public void on_pointer_move(SEPointerInfo pinfo)
	{
	}

	public final FacebookButton set_level(int value) { level = value; return this; }
	public final int get_level() { return level; }
}
