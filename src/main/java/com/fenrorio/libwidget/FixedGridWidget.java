/*
 * Places children row by row into equal cells of a grid with a fixed number of columns and rows,
 * filling the space between the margins. Its size request is derived from the largest child width
 * and height requests, multiplied by the column and row counts, plus spacing and margins. The
 * child-change hooks and every setter recompute the size request once the widget is initialized,
 * instead of calling layout() as the base container does. Before initialization values are only
 * stored, and initialize() computes the size request.
 */
package com.fenrorio.libwidget;

import eq.api.Iterator;

/**
 * A grid of cols columns and rows rows. Each cell is sized to split the area evenly.
 */
public class FixedGridWidget extends ContainerWidget
{
	/**
	 * Margins are the gaps between the widget edges and the outer cells.
	 */
	private int margin_left;
	private int margin_right;
	private int margin_top;
	private int margin_bottom;
	/**
	 * The same spacing is used between columns and between rows.
	 */
	private double spacing;
	private int cols;
	private int rows;

	public FixedGridWidget() {
		spacing = 0.0;
		margin_left = 0;
		margin_right = 0;
		margin_top = 0;
		margin_bottom = 0;
		cols = 0;
		rows = 0;
	}

	/**
	 * The factory stores cols and rows directly without recomputing the size request, which is
	 * left to initialize().
	 */
	public static final FixedGridWidget com_fenrorio_libwidget_FixedGridWidget_instance(int cols, int rows)
	{
		FixedGridWidget v = new FixedGridWidget();
		v.cols = cols;
		v.rows = rows;
		return v;
	}

	/**
	 * Before initialization the value is only stored.
	 */
	public final FixedGridWidget set_cols(int n)
	{
		cols = n;
		if(is_initialized()) {
			update_size_request();
		}
		return this;
	}

	public final FixedGridWidget set_rows(int n)
	{
		rows = n;
		if(is_initialized()) {
			update_size_request();
		}
		return this;
	}

	public final FixedGridWidget set_spacing(double n)
	{
		spacing = n;
		if(is_initialized()) {
			update_size_request();
		}
		return this;
	}

	/**
	 * Sets all four margins to the same value.
	 */
	public final FixedGridWidget set_margin(int n)
	{
		margin_left = n;
		margin_right = n;
		margin_top = n;
		margin_bottom = n;
		if(is_initialized()) {
			update_size_request();
		}
		return this;
	}

	public final FixedGridWidget set_margins(int left, int right, int top, int bottom)
	{
		margin_left = left;
		margin_right = right;
		margin_top = top;
		margin_bottom = bottom;
		if(is_initialized()) {
			update_size_request();
		}
		return this;
	}

	@Override
	public void initialize() {
		super.initialize();
		update_size_request();
	}

	@Override
	public void arrange_children() {
		// cols must be at least 1, because n % cols below divides by it. Example: width 100,
		// margins 5+5, 3 columns, spacing 10 gives (100-10-20)/3 ≈ 23.3 per cell.
		double cw = (get_width() - margin_left - margin_right - (cols - 1)*spacing) / (double)cols;
		// Same formula as cw, using height, the top and bottom margins and rows.
		double rh = (get_height() - margin_top - margin_bottom - (rows - 1)*spacing) / (double)rows;
		double x = margin_left;
		double y = margin_top;
		int n = 0;
		Iterator it = iterate_children(0);
		while(it != null) {
			eq.api.Object o = it.next();
			Widget c = o instanceof Widget ? (Widget) o : null;
			if(c == null) {
				break;
			}
			c.resize(cw, rh, 0, null);
			// Positions are offset by this widget's own position, so children are placed in the
			// same absolute coordinates the base container uses for hit-testing.
			c.move(get_x() + x, get_y() + y, 0, null);
			n++;
			// After every cols-th child, placement wraps to the next row. Children beyond the
			// grid continue below it.
			if(n % cols == 0) {
				x = margin_left;
				y += spacing + rh;
			}
			else {
				x += spacing + cw;
			}
		}
	}

	/**
	 * Uses the largest width request and the largest height request among the children. With 3
	 * columns, 2 rows, a largest child of 40×20, spacing 5 and all margins 10, the request is
	 * 3×40+2×5+20 = 150 wide and 2×20+5+20 = 65 high. Casting to int drops any fraction that comes
	 * from spacing. The scan stops at the first entry that is not a Widget.
	 */
	private final void update_size_request() {
		int rw = 0;
		int rh = 0;
		Iterator it = iterate_children(0);
		while(it != null) {
			eq.api.Object o = it.next();
			Widget c = o instanceof Widget ? (Widget) o : null;
			if(c == null) {
				break;
			}
			int cwr = c.get_width_request();
			int chr = c.get_height_request();
			if(cwr > rw) {
				rw = cwr;
			}
			if(chr > rh) {
				rh = chr;
			}
		}
		set_size_request((int)(cols * rw + (cols - 1)*spacing + margin_left + margin_right),
			(int)(rows * rh + (rows - 1)*spacing + margin_top + margin_bottom));
	}

	@Override
	public void on_child_added(Widget child) {
		if(is_initialized()) {
			update_size_request();
		}
	}

	@Override
	public void on_child_removed(Widget child) {
		if(is_initialized()) {
			update_size_request();
		}
	}

	@Override
	public void on_new_child_size_params(Widget w) {
		if(is_initialized()) {
			update_size_request();
		}
	}
}
