package com.fenrorio.libandroidgui;

import android.os.Bundle;

import com.fenrorio.libgui.FrameController;
import com.fenrorio.libgui.GuiApplication;
import com.fenrorio.libos.FileSystemImpl;

/**
 * Shows the frame of the main object (a FrameController, from create_main_object) and starts it
 * while the activity is in the foreground.
 */
public class FrameActivity extends AppMainActivity
{
	private FrameController controller = null;

	public eq.api.Object create_main_object() {
		return null;
	}

	public void on_create_custom() {
		eq.api.Object main = create_main_object();
		// Records the main object and calls its on_create; this engine's execute leaves the frame
		// to the activity.
		GuiApplication.com_fenrorio_libgui_GuiApplication_execute(main, null, null);
		controller = (main instanceof FrameController) ? (FrameController)main : null;
		if(controller != null) {
			FrameView frame = new FrameView(this, controller);
			controller.initialize_frame(frame);
			setContentView(frame);
		}
	}

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		context = this;
		FileSystemImpl.mycontext = this;
		on_create_custom();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(controller != null) {
			controller.start();
		}
	}

	@Override
	protected void onPause() {
		if(controller != null) {
			controller.stop();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if(controller != null) {
			controller.destroy();
			controller = null;
		}
		super.onDestroy();
	}
}
