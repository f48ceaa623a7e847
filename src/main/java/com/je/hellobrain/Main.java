/*
 * Application object: it prepares the audio once, then returns a splash scene whose next scene is
 * MainScene.
 */
package com.je.hellobrain;

import com.fenrorio.libgui.FrameController;
import com.fenrorio.libgui.SceneApplication;
import com.fenrorio.libspriteengine.SESplashScene;

public class Main extends SceneApplication
{
	public Main() {
	}

	@Override
	public FrameController create_main_scene() {
		JukeBox.com_je_hellobrain_JukeBox_prepare();
		return (new SESplashScene()).set_next_scene((new MainScene()));
	}
}
