/*
 * A timed puzzle scene: six look-alike icons sit in a two-by-three grid under a title asking for
 * the real play button, and a press on an icon switches scene. The icon held in buttonplay leads
 * to Thanks, objectplayfour to SixthStage, objectplaytwo and objectplaythree to FirstStage, and
 * the other two to GameOverPlay. Each update plays music, advances the entities and goes to
 * GameOverPlay once the time bar lies fully left of the scene. initialize must run before any
 * press or update, since both read the sprites and the bar it sets up.
 */
package com.je.hellobrain;

import com.fenrorio.libspriteengine.SEImage;
import com.fenrorio.libspriteengine.SEPointerInfo;
import com.fenrorio.libspriteengine.SEResourceCache;
import com.fenrorio.libspriteengine.SEScene;
import com.fenrorio.libspriteengine.SESprite;
import com.fenrorio.libspriteengine.SESpriteStatic;

import eq.api.StringStatic;
import eq.api.TimeVal;

public class EightStage extends SEScene
{
	private TimeBar time_bar = null;
	private TimeBarContainer time_bar_container = null;
	private SESprite bgeightstage = null;
	private SESprite texttitle = null;
	private SESprite objectplayone = null;
	private SESprite objectplaytwo = null;
	private SESprite objectplaythree = null;
	private SESprite objectplayfour = null;
	private SESprite buttonplay = null;
	private SESprite objectplayfive = null;

	public EightStage()
	{
	}

	public void initialize(SEResourceCache rcache)
	{
		super.initialize(rcache);
		// The background is stretched to the whole scene; each icon is a square 0.15 of the scene
		// width per side, so a 1200 by 800 scene gives 180 by 180 icons.
		rcache.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("bg"),StringStatic.eq_api_StringStatic_for_strptr("bgeightstage"),1.0 * this.get_scene_width(),1.0 * this.get_scene_height());
		rcache.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("one"),StringStatic.eq_api_StringStatic_for_strptr("objectplayone"),0.15 * this.get_scene_width(),0.15 * this.get_scene_width());
		rcache.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("two"),StringStatic.eq_api_StringStatic_for_strptr("objectplaytwo"),0.15 * this.get_scene_width(),0.15 * this.get_scene_width());
		rcache.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("three"),StringStatic.eq_api_StringStatic_for_strptr("objectplaythree"),0.15 * this.get_scene_width(),0.15 * this.get_scene_width());
		// Cache keys and image names do not match one to one: key four loads the buttonplay image,
		// and keys five and six load objectplayfour and objectplayfive. The sprites below pick
		// their images by key.
		rcache.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("four"),StringStatic.eq_api_StringStatic_for_strptr("buttonplay"),0.15 * this.get_scene_width(),0.15 * this.get_scene_width());
		rcache.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("five"),StringStatic.eq_api_StringStatic_for_strptr("objectplayfour"),0.15 * this.get_scene_width(),0.15 * this.get_scene_width());
		rcache.prepare_image(StringStatic.eq_api_StringStatic_for_strptr("six"),StringStatic.eq_api_StringStatic_for_strptr("objectplayfive"),0.15 * this.get_scene_width(),0.15 * this.get_scene_width());
		// The title font height is 0.08 of the scene height, which is 64 for an 800-high scene.
		rcache.prepare_font(StringStatic.eq_api_StringStatic_for_strptr("myfont1"),StringStatic.eq_api_StringStatic_for_strptr("Comic Sans MS color=white"),this.get_scene_height() * 0.08);
		// Every sprite is created before any move, since each position below subtracts the
		// sprite's own width and height.
		bgeightstage = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("bg")));
		texttitle = add_sprite_for_text(StringStatic.eq_api_StringStatic_for_strptr("Find the real Game PLAY button"),StringStatic.eq_api_StringStatic_for_strptr("myfont1"));
		objectplayone = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("one")));
		objectplaytwo = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("two")));
		objectplaythree = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("three")));
		buttonplay = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("four")));
		objectplayfour = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("five")));
		objectplayfive = add_sprite_for_image(SEImage.com_fenrorio_libspriteengine_SEImage_for_resource(StringStatic.eq_api_StringStatic_for_strptr("six")));
		// Each move puts a sprite's right edge at a fraction of the scene width and its bottom at
		// a fraction of the height; the title's right edge is at width/1.2 and its bottom at
		// height/4.5.
		texttitle.move(this.get_scene_width() / 1.2 - texttitle.get_width(),this.get_scene_height() / 4.5 - texttitle.get_height());
		// Icon right edges sit at width/3, /1.8 and /1.3, with bottoms at height/2 for the top row
		// and height/1.2 for the bottom row. With width 1200 and 180-wide icons, x is 220, 486.7
		// and 743.1.
		objectplayone.move(this.get_scene_width() / 3.0 - objectplayone.get_width(),this.get_scene_height() / 2.0 - objectplayone.get_height());
		objectplaytwo.move(this.get_scene_width() / 1.8 - objectplaytwo.get_width(),this.get_scene_height() / 2.0 - objectplaytwo.get_height());
		objectplaythree.move(this.get_scene_width() / 1.3 - objectplaythree.get_width(),this.get_scene_height() / 2.0 - objectplaythree.get_height());
		buttonplay.move(this.get_scene_width() / 3.0 - buttonplay.get_width(),this.get_scene_height() / 1.2 - buttonplay.get_height());
		objectplayfour.move(this.get_scene_width() / 1.8 - objectplayfour.get_width(),this.get_scene_height() / 1.2 - objectplayfour.get_height());
		objectplayfive.move(this.get_scene_width() / 1.3 - objectplayfive.get_width(),this.get_scene_height() / 1.2 - objectplayfive.get_height());
		// The container is added before the bar, and update reads the bar's position on every
		// frame.
		time_bar_container = (TimeBarContainer)add_entity(new TimeBarContainer());
		time_bar = (TimeBar)add_entity(new TimeBar());
	}

	public void cleanup()
	{
		super.cleanup();
		// Entities are cleared first; then each sprite field takes back the result of remove.
		clear_entities();
		bgeightstage = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(bgeightstage);
		texttitle = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(texttitle);
		objectplayone = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectplayone);
		objectplaytwo = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectplaytwo);
		objectplaythree = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectplaythree);
		buttonplay = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(buttonplay);
		objectplayfour = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectplayfour);
		objectplayfive = SESpriteStatic.com_fenrorio_libspriteengine_SESpriteStatic_remove(objectplayfive);
	}

	public final void gotoFirstStage()
	{
		switch_scene(new FirstStage());
	}

	public final void gotoGameOverPlay()
	{
		switch_scene(new GameOverPlay());
	}

	public final void gotoSixthStage()
	{
		switch_scene(new SixthStage());
	}

	public final void gotoThanks()
	{
		switch_scene(new Thanks());
	}

	public void on_pointer_press(SEPointerInfo pinfo)
	{
		super.on_pointer_press(pinfo);
		// Each icon has its own if, so all six are tested on every press, in the order they were
		// laid out.
		if(pinfo.is_inside(objectplayone.get_x(),objectplayone.get_y(),objectplayone.get_width(),objectplayone.get_height()) == true)
		{
			gotoGameOverPlay();
		}
		if(pinfo.is_inside(objectplaytwo.get_x(),objectplaytwo.get_y(),objectplaytwo.get_width(),objectplaytwo.get_height()) == true)
		{
			gotoFirstStage();
		}
		if(pinfo.is_inside(objectplaythree.get_x(),objectplaythree.get_y(),objectplaythree.get_width(),objectplaythree.get_height()) == true)
		{
			gotoFirstStage();
		}
		// This is the real play button: the sprite with key four, bottom left, leads to Thanks.
		if(pinfo.is_inside(buttonplay.get_x(),buttonplay.get_y(),buttonplay.get_width(),buttonplay.get_height()) == true)
		{
			gotoThanks();
		}
		if(pinfo.is_inside(objectplayfour.get_x(),objectplayfour.get_y(),objectplayfour.get_width(),objectplayfour.get_height()) == true)
		{
			gotoSixthStage();
		}
		if(pinfo.is_inside(objectplayfive.get_x(),objectplayfive.get_y(),objectplayfive.get_width(),objectplayfive.get_height()) == true)
		{
			gotoGameOverPlay();
		}
	}

	public void update(TimeVal tv,double delta_seconds)
	{
		// Music is advanced with the frame time before the entities update.
		JukeBox.com_je_hellobrain_JukeBox_play(tv);
		super.update(tv,delta_seconds);
		// Game over triggers once the bar's right edge is at or left of x 0; for example, x -300
		// with width 300 gives 0.
		if(time_bar.get_x() + time_bar.get_width() <= 0.0)
		{
			gotoGameOverPlay();
		}
	}
}
