/*
 * Cuts one sheet image into a grid of equal frames, taken row by row from the top left, optionally
 * resizing each frame and stopping at a frame limit. The setters return this so the sheet, grid
 * and limits can be chained before to_images is called.
 */
package com.fenrorio.libimage;

import com.fenrorio.libgui.Image;
import com.fenrorio.libgui.Size;

import eq.api.Array;
import eq.api.ArrayStatic;
import eq.api.Collection;

public class ImageSheet extends eq.api.Object
{
	private Image sheet = null;
	private int cols = -1;
	private int rows = -1;
	private int source_skip_x = 0;
	private int source_skip_y = 0;
	private int source_image_width = -1;
	private int source_image_height = -1;
	/**
	 * Zero or less means no limit; otherwise to_images returns as soon as this many frames are
	 * collected.
	 */
	private int max_images = -1;

	/**
	 * Returns null when no sheet is set. A frame size above zero overrides the matching cols or
	 * rows count, which is then recomputed from the sheet size; otherwise the sheet size minus the
	 * skip is divided by that count.
	 */
	public final Array to_images(int resize_to_width, int resize_to_height) {
		if(sheet!=null) {
			int cols = this.cols;
			int rows = this.rows;
			int fwidth;
			if(source_image_width<1) {
				fwidth = (int)((((Size)sheet).get_width()-source_skip_x)/cols);
			}
			else {
				// Example: a 110 pixel wide sheet with skip 4 and frame width 32 gives (110-4)/32
				// = 3 columns, and integer division drops the 10 leftover pixels.
				cols = (int)((((Size)sheet).get_width()-source_skip_x)/source_image_width);
				fwidth = source_image_width;
			}
			int fheight;
			if(source_image_height<1) {
				fheight = (int)((((Size)sheet).get_height()-source_skip_y)/rows);
			}
			else {
				rows = (int)((((Size)sheet).get_height()-source_skip_y)/source_image_height);
				fheight = source_image_height;
			}
			var frames = ArrayStatic.eq_api_ArrayStatic_create(0);
			for(int y=0;y<rows;y++) {
				for(int x=0;x<cols;x++) {
					var img = sheet.crop(x * fwidth, y * fheight, fwidth, fheight);
					// Only the width decides whether to resize; the height is passed through as
					// given.
					if(resize_to_width>0) {
						img = img.resize(resize_to_width, resize_to_height);
					}
					((Collection)frames).add((eq.api.Object)img);
					if(max_images>0 && ((Collection)frames).count()>=max_images) {
						return frames;
					}
				}
			}
			return frames;
		}
		return null;
	}

	public final ImageSheet set_sheet(Image v) {
		sheet = v;
		return this;
	}

	public final Image get_sheet() {
		return sheet;
	}

	public final ImageSheet set_cols(int v) {
		cols = v;
		return this;
	}

	public final int get_cols() {
		return cols;
	}

	public final ImageSheet set_rows(int v) {
		rows = v;
		return this;
	}

	public final int get_rows() {
		return rows;
	}

	public final ImageSheet set_source_skip_x(int v) {
		source_skip_x = v;
		return this;
	}

	public final int get_source_skip_x() {
		return source_skip_x;
	}

	public final ImageSheet set_source_skip_y(int v) {
		source_skip_y = v;
		return this;
	}

	public final int get_source_skip_y() {
		return source_skip_y;
	}

	public final ImageSheet set_source_image_width(int v) {
		source_image_width = v;
		return this;
	}

	public final int get_source_image_width() {
		return source_image_width;
	}

	public final ImageSheet set_source_image_height(int v) {
		source_image_height = v;
		return this;
	}

	public final int get_source_image_height() {
		return source_image_height;
	}

	public final ImageSheet set_max_images(int v) {
		max_images = v;
		return this;
	}

	public final int get_max_images() {
		return max_images;
	}
}
