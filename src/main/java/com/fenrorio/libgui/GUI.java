/*
 * Contract for a GUI engine. It covers creating images from resources, buffers and files, checking
 * image files, the clipboard, opening URLs and files, renderable images, text layout, the window
 * and background task managers, and an execute entry point that takes the main frame controller
 * with the command and its arguments.
 */
package com.fenrorio.libgui;

import com.fenrorio.libbackgroundtask.BackgroundTaskManager;
import com.fenrorio.libos.File;

import eq.api.Buffer;
import eq.api.Collection;

public interface GUI
{
	public abstract Image create_image_for_resource(eq.api.String resource, int width, int height);
	public abstract Image create_image_for_buffer(Buffer buffer, eq.api.String logical_name);
	public abstract Image create_image_for_file(File f, int width, int height);
	public abstract boolean is_image_file(File f);
	public abstract Clipboard get_default_clipboard();
	public abstract boolean open_url(eq.api.String url);
	public abstract boolean open_file(File file);
	public abstract RenderableImage create_renderable_image(int width, int height);
	public abstract WindowManager get_window_manager();
	public abstract BackgroundTaskManager get_background_task_manager();
	public abstract TextLayout layout_text(TextProperties properties, Frame frame, int dpi);
	public abstract boolean execute(FrameController main, eq.api.String command, Collection args);
}
