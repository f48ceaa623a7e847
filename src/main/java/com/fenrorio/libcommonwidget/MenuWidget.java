/*
 * Builds a popup menu from a list of entries, each a MenuWidgetItem or a separator marker.
 * initialize turns that list into a scrollable column of rows, with an optional header and an
 * optional shadow. Each row is a private MenuItemWidget that tracks pointer and keyboard state and
 * raises its item's event when clicked; MenuWidget receives events, raises them again and closes
 * its popup. Keyboard navigation keeps kb_selected, an index into the built column that only means
 * something between initialize and cleanup. Entries should be added before the menu is shown,
 * because rows are built from the list only in initialize.
 */
package com.fenrorio.libcommonwidget;

import com.fenrorio.libgui.Color;
import com.fenrorio.libgui.Font;
import com.fenrorio.libgui.Image;
import com.fenrorio.libgui.KeyEvent;
import com.fenrorio.libpopupwidget.Popup;
import com.fenrorio.libpopupwidget.PopupSettings;
import com.fenrorio.libscrollerwidget.VScrollerWidget;
import com.fenrorio.libwidget.ActionItem;
import com.fenrorio.libwidget.CanvasWidget;
import com.fenrorio.libwidget.HBoxWidget;
import com.fenrorio.libwidget.LayerWidget;
import com.fenrorio.libwidget.Theme;
import com.fenrorio.libwidget.VBoxWidget;
import com.fenrorio.libwidget.Widget;
import com.fenrorio.libwidget.WidgetEngine;

import eq.api.ArrayStatic;
import eq.api.Collection;
import eq.api.EventReceiver;
import eq.api.Iterator;
import eq.api.IteratorStatic;
import eq.api.StringStatic;
import eq.api.Stringable;

public class MenuWidget extends LayerWidget implements EventReceiver
{
	/**
	 * Entries in insertion order; each is a MenuWidgetItem or the string "__separator__", and
	 * initialize skips anything else.
	 */
	private Collection items = null;
	/**
	 * The VBox built by initialize, holding header, spacers, separators and rows; it is null
	 * before initialize and after cleanup, and the navigation helpers then return early.
	 */
	private VBoxWidget itemcontainer = null;
	private eq.api.String header_text = null;
	/**
	 * A size string converted with px; when it is null or empty, initialize builds the menu
	 * without the shadow wrapper.
	 */
	private eq.api.String shadow_thickness = null;
	private Color header_background_color = null;
	private Font header_font = null;
	private Font normal_font = null;
	private Font highlight_font = null;
	/**
	 * A size string applied as the minimum width request in initialize; null skips that step.
	 */
	private eq.api.String minimum_width = null;
	/**
	 * The child index in itemcontainer of the keyboard-highlighted row, not an index into items,
	 * since the column also holds header, spacers and separators; -1 means no row is selected.
	 */
	private int kb_selected = -1;

	/**
	 * Sets defaults that setters may replace before initialize: a 50mm minimum width, a 1mm shadow
	 * and three theme fonts, each looked up by a key with a default description; the theme
	 * highlight color fills the %s in the highlight font's description as its outline color.
	 */
	public MenuWidget() {
		super();
		items = (Collection)ArrayStatic.eq_api_ArrayStatic_create(0);
		set_focusable(true);
		minimum_width = StringStatic.eq_api_StringStatic_for_strptr("50mm");
		shadow_thickness = StringStatic.eq_api_StringStatic_for_strptr("1mm");
		header_background_color = Theme.com_fenrorio_libwidget_Theme_get_base_color();
		header_font = Theme.com_fenrorio_libwidget_Theme_font(StringStatic.eq_api_StringStatic_for_strptr("com.fenrorio.libcommonwidget.MenuWidget.header_font"), StringStatic.eq_api_StringStatic_for_strptr("bold color=white shadow-color=black outline-color=none"));
		normal_font = Theme.com_fenrorio_libwidget_Theme_font(StringStatic.eq_api_StringStatic_for_strptr("com.fenrorio.libcommonwidget.MenuWidget.normal_font"), StringStatic.eq_api_StringStatic_for_strptr("color=black shadow-color=white outline-color=none"));
		highlight_font = Theme.com_fenrorio_libwidget_Theme_font(StringStatic.eq_api_StringStatic_for_strptr("com.fenrorio.libcommonwidget.MenuWidget.highlight_font"), ((Stringable)StringStatic.eq_api_StringStatic_for_strptr("color=white shadow-color=none outline-color=%s").printf().add(Theme.com_fenrorio_libwidget_Theme_get_highlight_color())).to_string());
	}

	public static final MenuWidget com_fenrorio_libcommonwidget_MenuWidget_instance() {
		return(new MenuWidget());
	}

	/**
	 * Rebuilds the whole view from items on each call. For a header and two items the column holds
	 * the header at 0, a spacer at 1, rows at 2 and 3, and a spacer at 4.
	 */
	@Override
	public void initialize() {
		super.initialize();
		if(minimum_width != null) {
			set_minimum_width_request(px(minimum_width, 0));
		}
		CanvasWidget background = CanvasWidget.com_fenrorio_libwidget_CanvasWidget_for_colors(Color.com_fenrorio_libgui_Color_instance(StringStatic.eq_api_StringStatic_for_strptr("#EEEEEE")), Color.com_fenrorio_libgui_Color_instance(StringStatic.eq_api_StringStatic_for_strptr("#BBBBBB"))
			).set_rounded(false);
		set_draw_color(Color.com_fenrorio_libgui_Color_instance(StringStatic.eq_api_StringStatic_for_strptr("black")));
		LayerWidget layer = LayerWidget.com_fenrorio_libwidget_LayerWidget_instance();
		VScrollerWidget scroller = new VScrollerWidget();
		VBoxWidget content = new VBoxWidget();
		scroller.add_scroller(content);
		// A header strip is built only for non-empty header text: a colored canvas under a
		// left-aligned label with a 1250um margin.
		if(StringStatic.eq_api_StringStatic_is_empty((eq.api.Object)header_text) == false) {
			content.add(LayerWidget.com_fenrorio_libwidget_LayerWidget_instance().add(CanvasWidget.com_fenrorio_libwidget_CanvasWidget_for_color(header_background_color)).add(LayerWidget.com_fenrorio_libwidget_LayerWidget_instance().set_margin(px(StringStatic.eq_api_StringStatic_for_strptr("1250um"), 0)).add(LabelWidget.com_fenrorio_libcommonwidget_LabelWidget_for_string(header_text).set_text_align(LabelWidget.LEFT).set_font(header_font))));
		}
		// The top and bottom spacers are plain widgets, so keyboard navigation passes over them.
		content.add(new Widget().set_height_request_override(px(StringStatic.eq_api_StringStatic_for_strptr("1mm"), 0)));
		Iterator items_iter = IteratorStatic.eq_api_IteratorStatic_for_object((eq.api.Object)items);
		if(items_iter != null) {
			for(eq.api.Object item = items_iter.next(); item != null; item = items_iter.next()) {
				// Each row gets this menu's fonts as they are now, so font setters called after
				// initialize do not reach rows already built.
				if(item instanceof MenuWidgetItem) {
					content.add(new MenuItemWidget().set_item((MenuWidgetItem)item).set_normal_font(normal_font).set_highlight_font(highlight_font));
				}
				else if(StringStatic.eq_api_StringStatic_for_strptr("__separator__").equals(item)) {
					content.add(LayerWidget.com_fenrorio_libwidget_LayerWidget_instance().set_margin(px(StringStatic.eq_api_StringStatic_for_strptr("1mm"), 0)).add(HSeparatorWidget.com_fenrorio_libcommonwidget_HSeparatorWidget_instance()));
				}
			}
		}
		content.add(new Widget().set_height_request_override(px(StringStatic.eq_api_StringStatic_for_strptr("1mm"), 0)));
		// Saved so keyboard navigation can reach rows by child position.
		itemcontainer = content;
		layer.add(scroller);
		// With a shadow, background and content share one layer inside the shadow container;
		// without one, both are added directly to this widget in the same background-then-content
		// order.
		if(StringStatic.eq_api_StringStatic_is_empty((eq.api.Object)shadow_thickness) == false) {
			LayerWidget container = LayerWidget.com_fenrorio_libwidget_LayerWidget_instance();
			container.add(background);
			container.add(layer);
			add(ShadowContainerWidget.com_fenrorio_libcommonwidget_ShadowContainerWidget_for_widget(container).set_shadow_thickness(shadow_thickness));
		}
		else {
			add(background);
			add(layer);
		}
		// Old selection indices point at children that were replaced, so the selection is cleared.
		kb_selected = -1;
	}

	/**
	 * Drops the built column, so the navigation helpers stop touching children that are gone.
	 */
	@Override
	public void cleanup() {
		super.cleanup();
		itemcontainer = null;
		kb_selected = -1;
	}

	public final Collection get_items()
	{
		return(items);
	}

	public final int count_items()
	{
		return((items==null)?0:items.count());
	}

	/**
	 * Empties only the entry list; rows already built stay until the next initialize.
	 */
	public final MenuWidget clear_entries()
	{
		items.clear();
		return(this);
	}

	/**
	 * A null action item adds nothing; otherwise its icon, text, description and event become one
	 * entry.
	 */
	public final MenuWidget add_action_item(ActionItem ai)
	{
		return((ai==null)?this:add_entry(ai.get_icon(), ai.get_text(), ai.get_desc(), ai.get_event()));
	}

	public final MenuWidget add_entry(Image icon, eq.api.String text, eq.api.String desc, eq.api.Object event)
	{
		items.append(new MenuWidgetItem().set_icon(icon).set_label(text).set_desc(desc).set_event(event));
		return(this);
	}

	public final MenuWidget add_separator()
	{
		items.append((eq.api.Object)StringStatic.eq_api_StringStatic_for_strptr("__separator__"));
		return(this);
	}

	/**
	 * Searches backwards for the nearest row before index and returns its child index, or -1 if
	 * there is none. A negative index starts the search at count(): with five children and rows at
	 * 2 and 3, index -1 passes 4 and returns 3, the last row.
	 */
	private final int find_previous_item(int index) {
		if(itemcontainer == null) {
			return(-1);
		}
		int i;
		if(index < 0) {
			i = itemcontainer.count();
		}
		else {
			i = index - 1;
		}
		while(i >= 0) {
			Widget w = itemcontainer.get_child(i);
			MenuItemWidget iw = (w instanceof MenuItemWidget)?(MenuItemWidget)w:null;
			if(iw != null) {
				return(i);
			}
			i--;
		}
		return(-1);
	}

	/**
	 * Searches forward from index + 1 until get_child returns null, returning the first row's
	 * child index or -1. From -1 with a header and a top spacer, it passes 0 and 1 and returns 2.
	 */
	private final int find_next_item(int index) {
		if(itemcontainer == null) {
			return(-1);
		}
		int i = index+1;
		while(true) {
			Widget w = itemcontainer.get_child(i);
			if(w == null) {
				return(-1);
			}
			MenuItemWidget iw = (w instanceof MenuItemWidget)?(MenuItemWidget)w:null;
			if(iw != null) {
				return(i);
			}
			i++;
		}
	}

	/**
	 * Unhighlights the current row, moves one row up for a negative direction or down for a
	 * positive one, then scrolls to the row and highlights it. If no row lies in that direction
	 * the index stays and the same row is highlighted again, so the selection stops at either end
	 * instead of wrapping; from -1, up reaches the last row and down the first.
	 */
	private final void move_kb_selection(int direction) {
		if(itemcontainer == null) {
			return;
		}
		if(kb_selected >= 0) {
			Widget w = itemcontainer.get_child(kb_selected);
			MenuItemWidget iw = (w instanceof MenuItemWidget)?(MenuItemWidget)w:null;
			if(iw != null) {
				(iw).on_kb_leave();
			}
		}
		if(direction < 0) {
			int pi = find_previous_item(kb_selected);
			if(pi >= 0) {
				kb_selected = pi;
			}
		}
		if(direction > 0) {
			int pi = find_next_item(kb_selected);
			if(pi >= 0) {
				kb_selected = pi;
			}
		}
		if(kb_selected >= 0) {
			Widget w = itemcontainer.get_child(kb_selected);
			MenuItemWidget iw = (w instanceof MenuItemWidget)?(MenuItemWidget)w:null;
			if(iw != null) {
				iw.scroll_to_widget();
				(iw).on_kb_enter();
			}
		}
	}

	/**
	 * Escape or menu closes the popup, and up or down moves the selection. Enter, return or space
	 * only mark the selected row as pressed; activation waits for the release in on_key_release.
	 * Other keys, and a null event, go to the superclass.
	 */
	@Override
	public boolean on_key_press(KeyEvent e) {
		if(e != null) {
			if(StringStatic.eq_api_StringStatic_for_strptr("escape").equals((eq.api.Object)e.get_name()) || StringStatic.eq_api_StringStatic_for_strptr("menu").equals((eq.api.Object)e.get_name())) {
				close();
				return(true);
			}
			if(StringStatic.eq_api_StringStatic_for_strptr("up").equals((eq.api.Object)e.get_name())) {
				move_kb_selection(-1);
				return(true);
			}
			if(StringStatic.eq_api_StringStatic_for_strptr("down").equals((eq.api.Object)e.get_name())) {
				move_kb_selection(1);
				return(true);
			}
			if(StringStatic.eq_api_StringStatic_for_strptr("enter").equals((eq.api.Object)e.get_name()) || StringStatic.eq_api_StringStatic_for_strptr("return").equals((eq.api.Object)e.get_name()) || StringStatic.eq_api_StringStatic_for_strptr("space").equals((eq.api.Object)e.get_name())) {
				Widget w = itemcontainer.get_child(kb_selected);
				MenuItemWidget iw = (w instanceof MenuItemWidget)?(MenuItemWidget)w:null;
				if(iw != null) {
					(iw).on_kb_press();
				}
				return(true);
			}
		}
		return(super.on_key_press(e));
	}

	/**
	 * Releasing enter, return or space clicks the selected row only if that row was marked
	 * pressed, so a press and release pair is needed; these keys are reported as handled whether
	 * or not a row reacted.
	 */
	@Override
	public boolean on_key_release(KeyEvent e) {
		if(StringStatic.eq_api_StringStatic_for_strptr("enter").equals((eq.api.Object)e.get_name()) || StringStatic.eq_api_StringStatic_for_strptr("return").equals((eq.api.Object)e.get_name()) || StringStatic.eq_api_StringStatic_for_strptr("space").equals((eq.api.Object)e.get_name())) {
			Widget w = itemcontainer.get_child(kb_selected);
			MenuItemWidget iw = (w instanceof MenuItemWidget)?(MenuItemWidget)w:null;
			if(iw != null) {
				(iw).on_kb_release();
			}
			return(true);
		}
		return(super.on_key_release(e));
	}

	/**
	 * Does nothing when the menu is not shown through Popup, so a menu embedded directly stays in
	 * place.
	 */
	private final void close() {
		if(Popup.com_fenrorio_libpopupwidget_Popup_is_popup(this)) {
			Popup.com_fenrorio_libpopupwidget_Popup_close(this);
		}
	}

	@Override
	public void on_event(eq.api.Object event) {
		// The received event is raised again by this widget, then the menu closes: closing
		// detaches the menu, after which the event would reach no parent.
		raise_event(event, false);
		close();
	}

	/**
	 * Shows the menu as a non-modal popup attached to master, matching master's width if
	 * force_same_width is set; nothing happens when master is null or has no engine.
	 */
	public final void popup(Widget master, boolean force_same_width) {
		if(master != null) {
			WidgetEngine engine = master.get_engine();
			if(engine != null) {
				Popup.com_fenrorio_libpopupwidget_Popup_execute(engine, PopupSettings.com_fenrorio_libpopupwidget_PopupSettings_instance().set_widget(this).set_modal(false).set_master(master).set_force_same_width(force_same_width));
			}
		}
	}

	public final MenuWidget set_header_text(eq.api.String value)
	{
		this.header_text = value;
		return(this);
	}

	public final eq.api.String get_header_text()
	{
		return(header_text);
	}

	public final MenuWidget set_shadow_thickness(eq.api.String value)
	{
		this.shadow_thickness = value;
		return(this);
	}

	public final eq.api.String get_shadow_thickness()
	{
		return(shadow_thickness);
	}

	public final MenuWidget set_header_background_color(Color value)
	{
		this.header_background_color = value;
		return(this);
	}

	public final Color get_header_background_color()
	{
		return(header_background_color);
	}

	public final MenuWidget set_header_font(Font value)
	{
		this.header_font = value;
		return(this);
	}

	public final Font get_header_font()
	{
		return(header_font);
	}

	public final MenuWidget set_normal_font(Font value)
	{
		this.normal_font = value;
		return(this);
	}

	public final Font get_normal_font()
	{
		return(normal_font);
	}

	public final MenuWidget set_highlight_font(Font value)
	{
		this.highlight_font = value;
		return(this);
	}

	public final Font get_highlight_font()
	{
		return(highlight_font);
	}

	public final MenuWidget set_minimum_width(eq.api.String value)
	{
		this.minimum_width = value;
		return(this);
	}

	public final eq.api.String get_minimum_width()
	{
		return(minimum_width);
	}

	/**
	 * One menu row: a canvas background under an icon column, a stretching left-aligned label and
	 * a trailing square the size of an icon. Pointer and keyboard flags decide its look in update,
	 * and a press followed by a release raises the item's event.
	 */
	private static class MenuItemWidget extends LayerWidget
	{
		/**
		 * Must be set before initialize, which reads its icon and label with no null check.
		 */
		private MenuWidgetItem item = null;
		private CanvasWidget bg = null;
		private LabelWidget label = null;
		/**
		 * Set by a pointer or keyboard press and cleared by a release or by the pointer leaving;
		 * only a release while it is set produces a click.
		 */
		private boolean pressed = false;
		private boolean hover = false;
		private boolean kb_hover = false;
		private Font normal_font = null;
		private Font highlight_font = null;

		public MenuItemWidget() {
			super();
		}

		@Override
		public void initialize() {
			super.initialize();
			// mm holds the theme icon size in pixels; the icon and both placeholder squares use
			// it, so labels line up whether or not an item has an icon.
			int mm = px(Theme.com_fenrorio_libwidget_Theme_get_icon_size(), 0);
			Image icon = item.get_icon();
			bg = CanvasWidget.com_fenrorio_libwidget_CanvasWidget_instance();
			add(bg);
			HBoxWidget hb = HBoxWidget.com_fenrorio_libwidget_HBoxWidget_instance();
			hb.set_spacing(px(StringStatic.eq_api_StringStatic_for_strptr("1mm"), 0));
			hb.set_margin(px(StringStatic.eq_api_StringStatic_for_strptr("500um"), 0));
			if(icon != null) {
				hb.add_hbox(0, ImageWidget.com_fenrorio_libcommonwidget_ImageWidget_for_image(item.get_icon()).set_image_size(mm, mm));
			}
			else {
				hb.add_hbox(0, new Widget().set_size_request(mm, mm));
			}
			hb.add_hbox(1, label = LabelWidget.com_fenrorio_libcommonwidget_LabelWidget_for_string(item.get_label()).set_text_align(LabelWidget.LEFT));
			hb.add_hbox(0, new Widget().set_size_request(mm, mm));
			add(hb);
			// Applies the current state at once, so the label gets a font as soon as it is built.
			update();
		}

		/**
		 * Returns itself for every point, so the whole row is the hover target whichever child
		 * lies under the pointer.
		 */
		@Override
		public Widget get_hover_widget(int x, int y) {
			return(this);
		}

		@Override
		public void cleanup() {
			super.cleanup();
			bg = null;
			label = null;
		}

		/**
		 * Chooses the look by priority: pressed uses the pressed color, otherwise keyboard or
		 * pointer hover uses the hover color, otherwise there is no fill; any of these switches
		 * the label to the highlight font. The outline appears only for keyboard hover, so a
		 * keyboard-selected row can be told from a pointer-hovered one. Does nothing while bg or
		 * label is null.
		 */
		private final void update() {
			if(bg == null || label == null) {
				return;
			}
			boolean highlight = false;
			if(kb_hover) {
				bg.set_outline_color(Theme.com_fenrorio_libwidget_Theme_get_highlight_color());
			}
			else {
				bg.set_outline_color(null);
			}
			if(pressed) {
				bg.set_color_gradient(Theme.com_fenrorio_libwidget_Theme_get_pressed_color());
				highlight = true;
			}
			else if(kb_hover) {
				bg.set_color_gradient(Theme.com_fenrorio_libwidget_Theme_get_hover_color());
				highlight = true;
			}
			else if(hover) {
				bg.set_color_gradient(Theme.com_fenrorio_libwidget_Theme_get_hover_color());
				highlight = true;
			}
			else {
				bg.set_color_gradient(null);
			}
			if(highlight) {
				label.set_font(highlight_font);
			}
			else {
				label.set_font(normal_font);
			}
		}

		public final void on_kb_enter() {
			kb_hover = true;
			update();
		}

		public final void on_kb_leave() {
			kb_hover = false;
			update();
		}

		public final void on_kb_press() {
			pressed = true;
			update();
		}

		public final void on_kb_release() {
			if(pressed) {
				pressed = false;
				update();
				on_click();
			}
		}

		@Override
		public void on_pointer_enter(int id) {
			hover = true;
			update();
		}

		/**
		 * Clearing pressed here means that dragging off the row and releasing elsewhere does not
		 * click.
		 */
		@Override
		public void on_pointer_leave(int id) {
			hover = false;
			pressed = false;
			update();
		}

		@Override
		public boolean on_pointer_press(int x, int y, int button, int id) {
			pressed = true;
			update();
			return(true);
		}

		@Override
		public boolean on_pointer_release(int x, int y, int button, int id) {
			if(pressed) {
				pressed = false;
				update();
				on_click();
			}
			return(true);
		}

		public final void on_click() {
			raise_event(item.get_event(), true);
		}

		public final MenuItemWidget set_item(MenuWidgetItem value)
		{
			this.item = value;
			return(this);
		}

		public final MenuWidgetItem get_item()
		{
			return(item);
		}

		public final MenuItemWidget set_bg(CanvasWidget value)
		{
			this.bg = value;
			return(this);
		}

		public final CanvasWidget get_bg()
		{
			return(bg);
		}

		public final MenuItemWidget set_normal_font(Font value)
		{
			this.normal_font = value;
			return(this);
		}

		public final Font get_normal_font()
		{
			return(normal_font);
		}

		public final MenuItemWidget set_highlight_font(Font value)
		{
			this.highlight_font = value;
			return(this);
		}

		public final Font get_highlight_font()
		{
			return(highlight_font);
		}
	}
}
