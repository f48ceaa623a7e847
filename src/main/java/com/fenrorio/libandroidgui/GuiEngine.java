/*
 * Implements the GUI interface for Android by turning byte buffers, file paths and app drawable
 * resources into AndroidBitmapImage objects, laying out text at a resolved DPI, and opening URLs
 * through a view intent. Resource loading and URL opening both read the static
 * AppMainActivity.context, so they return null or false until that context has been set. Failures
 * are reported as null or false results, plus a log message in some cases, rather than as thrown
 * exceptions. The event loop and window manager getters build a new object on every call.
 */
package com.fenrorio.libandroidgui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.fenrorio.libbackgroundtask.BackgroundTaskManager;
import com.fenrorio.libgui.Clipboard;
import com.fenrorio.libgui.Frame;
import com.fenrorio.libgui.FrameController;
import com.fenrorio.libgui.Image;
import com.fenrorio.libgui.RenderableImage;
import com.fenrorio.libgui.TextLayout;
import com.fenrorio.libgui.TextProperties;
import com.fenrorio.libgui.WindowManager;
import com.fenrorio.libos.File;

import eq.api.Application;
import eq.api.Buffer;
import eq.api.Collection;
import eq.api.Log;
import eq.api.Pointer;
import eq.api.StringBufferStatic;
import eq.api.StringIterator;
import eq.api.StringStatic;
import eq.api.Stringable;

public class GuiEngine extends eq.api.Object implements com.fenrorio.libgui.GUI
{
	/**
	 * Only the png, jpg and jpeg extensions count as images, and a null file is never an image.
	 */
	public boolean is_image_file(File file) {
		if(file == null) {
			return false;
		}
		if(file.has_extension(StringStatic.eq_api_StringStatic_for_strptr("png")) || file.has_extension(StringStatic.eq_api_StringStatic_for_strptr("jpg")) || file.has_extension(StringStatic.eq_api_StringStatic_for_strptr("jpeg"))) {
			return true;
		}
		return false;
	}

	public RenderableImage create_renderable_image(int w, int h) {
		return AndroidBitmapImage.com_fenrorio_libandroidgui_AndroidBitmapImage_for_size(w, h);
	}

	public Image create_image_for_buffer(Buffer buffer, eq.api.String type) {
		if(buffer == null) {
			return null;
		}
		Pointer ptr = buffer.get_pointer();
		if(ptr == null) {
			return null;
		}
		// The buffer's native pointer is a Java byte array, and the whole array is
		// decoded; any exception during decoding yields null.
		byte[] bytes = ptr.get_native_pointer();
		try {
			return AndroidBitmapImage.for_android_bitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		}
		catch(Exception e) {
			return null;
		}
	}

	public Image create_image_for_file(File file, int w, int h) {
		if(file == null) {
			return null;
		}
		eq.api.String filename = file.get_native_path();
		if(filename == null) {
			return null;
		}
		AndroidBitmapImage image = null;
		// Decode errors are swallowed here, so an unreadable file leaves image null and reaches
		// the error log below.
		try { image = AndroidBitmapImage.for_android_bitmap(BitmapFactory.decodeFile(filename.to_strptr())); }
		catch(Exception e) { }
		if(image == null) {
			Log.eq_api_Log_error((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("Failed to read bitmap image `%s'").printf().add((eq.api.Object)filename), null);
		}
		return image;
	}

	/**
	 * Gives the package part of a resource identifier: a null name becomes "app.android", a name
	 * without a dot such as "demo" becomes "app.demo", and a dotted name is kept unchanged.
	 */
	private final eq.api.String get_android_app_name() {
		eq.api.String name = Application.eq_api_Application_get_name();
		if(name == null) {
			name = StringStatic.eq_api_StringStatic_for_strptr("app.android");
		}
		else if(name.chr('.') < 0) {
			name = StringStatic.eq_api_StringStatic_for_strptr("app.").append(name);
		}
		return name;
	}

	/**
	 * Maps a name onto Android resource naming by lowercasing A-Z, keeping a-z and 0-9 and turning
	 * every other character into an underscore, so "My-Icon.png" becomes "my_icon_png"; the loop
	 * stops at the first character value that is not above zero.
	 */
	private final eq.api.String sanitize_resource_name(eq.api.String name) {
		if(name == null) {
			return null;
		}
		int c;
		eq.api.StringBuffer sb = StringBufferStatic.eq_api_StringBufferStatic_create(null);
		StringIterator it = name.iterate();
		while((c = it.next_char()) > 0) {
			if(c >= 'A' && c <= 'Z') {
				sb.append_c('a' + (c - 'A'));
			}
			else if(c >= 'a' && c <= 'z') {
				sb.append_c(c);
			}
			else if(c >= '0' && c <= '9') {
				sb.append_c(c);
			}
			else {
				sb.append_c('_');
			}
		}
		return ((Stringable)sb).to_string();
	}

	public Image create_image_for_resource(eq.api.String id, int w, int h) {
		if(id == null) {
			return null;
		}
		// Builds a fully qualified identifier, so id "Logo" under app name "app.demo" gives
		// "app.demo:drawable/logo"; this is why getIdentifier below can be called with null type
		// and package.
		eq.api.String rid = ((Stringable)StringStatic.eq_api_StringStatic_for_strptr("%s:drawable/%s").printf().add((eq.api.Object)get_android_app_name()).add((eq.api.Object)sanitize_resource_name(id))).to_string();
		Log.eq_api_Log_debug((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("Trying to load drawable Android resource `%s' as image.").printf().add((eq.api.Object)rid), null);
		if(AppMainActivity.context == null) {
			System.out.println("ERROR: No Android context!");
			return null;
		}
		Resources res = AppMainActivity.context.getResources();
		Image image = null;
		if(res != null) {
			int resid = res.getIdentifier(rid.to_strptr(), null, null);
			// getIdentifier returns 0 when no resource matches, which falls through to the
			// not-found error.
			if(resid > 0) {
				Drawable drawable = res.getDrawable(resid);
				// Only bitmap drawables are accepted; any other drawable type leaves image null
				// and is logged as not found.
				if(drawable != null && drawable instanceof BitmapDrawable) {
					image = AndroidBitmapImage.for_android_bitmap(((BitmapDrawable)(drawable)).getBitmap());
				}
			}
		}
		if(image == null) {
			Log.eq_api_Log_error((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("Image `%s' not found as Android resource.").printf().add((eq.api.Object)id), null);
			return null;
		}
		else if(w > 0 || h > 0) {
			image = image.resize(w, h);
		}
		return image;
	}

	public Clipboard get_default_clipboard() {
		return null;
	}

	/**
	 * The DPI is chosen in order: a positive adpi overrides the frame's value, and 96 is used only
	 * when the result is still negative. For example frame 320 with adpi 0 gives 320, and no frame
	 * with adpi 0 gives 96; a frame reporting 0 passes 0 through.
	 */
	public TextLayout layout_text(TextProperties props, Frame frame, int adpi) {
		int dpi = -1;
		if(frame != null) {
			dpi = frame.get_dpi();
		}
		if(adpi > 0) {
			dpi = adpi;
		}
		if(dpi < 0) {
			dpi = 96;
		}
		return AndroidTextLayout.create(props, dpi);
	}

	public boolean open_url(eq.api.String url) {
		if(url != null) {
			// Returns false for a null URL, a missing context, or when no activity can handle the
			// view intent.
			Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url.to_strptr()));
			if(AppMainActivity.context != null) {
				try {
					AppMainActivity.context.startActivity(intent);
					return true;
				}
				catch(android.content.ActivityNotFoundException e) {
				}
			}
		}
		return false;
	}

	public boolean open_file(File file) {
		return false;
	}

	public BackgroundTaskManager get_background_task_manager() {
		return new AndroidEventLoop();
	}

	public boolean execute(FrameController  main, eq.api.String argv0, Collection args) { return false; }

	public WindowManager get_window_manager() { return new AndroidWindowManager(); }
}
