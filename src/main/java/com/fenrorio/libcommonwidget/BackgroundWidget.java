/*
 * Builds a layered background from up to three optional sources. When initialize runs, it adds a
 * color canvas first, then a stretched image in "fill" mode, then a repeated image in "tile" mode.
 * Only the sources that were set are added. The setters only store values, and nothing but
 * initialize reads them, so set them before the widget is initialized.
 */
package com.fenrorio.libcommonwidget;

import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.Image;
import com.fenrorio.libwidget.CanvasWidget;
import com.fenrorio.libwidget.LayerWidget;

import eq.api.StringStatic;

public class BackgroundWidget extends LayerWidget 
{
	private Image tile = null;
	private Image image = null;
	private Color color = null;
	private Color color2 = null;

	public static final BackgroundWidget com_fenrorio_libcommonwidget_BackgroundWidget_instance()
	{
		return new BackgroundWidget();
	}

	@Override
	public void initialize()
	{
		super.initialize();
		// color2 only matters together with color. It turns the single-color canvas into a
		// two-color one. With color2 alone, no canvas is added.
		if(color != null) {
			if(color2 != null) {
				add(CanvasWidget.com_fenrorio_libwidget_CanvasWidget_for_colors(color, color2));
			}
			else {
				add(CanvasWidget.com_fenrorio_libwidget_CanvasWidget_for_color(color));
			}
		}
		// The image and the tile are independent, so both can be added, with the tile added last.
		if(image != null) {
			add(ImageWidget.com_fenrorio_libcommonwidget_ImageWidget_for_image(image).set_mode(StringStatic.eq_api_StringStatic_for_strptr("fill")));
		}
		if(tile != null) {
			add(ImageWidget.com_fenrorio_libcommonwidget_ImageWidget_for_image(tile).set_mode(StringStatic.eq_api_StringStatic_for_strptr("tile")));
		}
	}

	public final BackgroundWidget set_tile(Image v) { tile=v; return this; }
	public final Image get_tile() { return tile; }
	public final BackgroundWidget set_image(Image v) { image=v; return this; }
	public final Image get_image() { return image; }
	public final BackgroundWidget set_color(Color v) { color=v; return this; }
	public final Color get_color() { return color; }
	public final BackgroundWidget set_color2(Color v) { color2=v; return this; }
	public final Color get_color2() { return color2; }
}
