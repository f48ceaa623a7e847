/*
 * Plain JUnit checks of the text parsers in libgui. Color reads names and #RRGGBB or #RRGGBBAA
 * hex, and rejects anything else with null. dup scales brightness into a separate copy. Length
 * turns a number with a unit into pixels at a given dpi. Font reads a description of words and
 * key=value settings, and modify returns a changed copy.
 */
package com.fenrorio.libgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import eq.api.StringStatic;

public class ColorFontLengthTest
{
	private static eq.api.String s(java.lang.String v) {
		return StringStatic.eq_api_StringStatic_for_strptr(v);
	}

	@Test
	public void colorReadsNamesAndHexAndRejectsOtherText() {
		// Each two-digit pair is divided by 255, so 0x30 gives about 0.188 and FF gives 1.0.
		Color c = Color.com_fenrorio_libgui_Color_instance(s("#3030FF70"));
		assertEquals(0x30 / 255.0, c.get_r(), 1e-9);
		assertEquals(1.0, c.get_b(), 1e-9);
		assertEquals(0x70 / 255.0, c.get_a(), 1e-9);
		assertEquals(1.0, Color.com_fenrorio_libgui_Color_instance(s("white")).get_g(), 1e-9);
		// Six hex digits with no alpha pair give full opacity, 1.0.
		assertEquals(1.0, Color.com_fenrorio_libgui_Color_instance(s("#000000")).get_a(), 1e-9);
		// An unknown name, five hex digits and non-hex digits all make the factory return null.
		assertNull(Color.com_fenrorio_libgui_Color_instance(s("none")));
		assertNull(Color.com_fenrorio_libgui_Color_instance(s("#12345")));
		assertNull(Color.com_fenrorio_libgui_Color_instance(s("#gg0000")));
	}

	@Test
	public void dupScalesBrightnessAndLeavesTheOriginal() {
		Color c = Color.com_fenrorio_libgui_Color_instance(s("#cc660080"));
		// 125% multiplies every colour channel: 0xcc is 204/255 = 0.8, and 0.8 * 1.25 = 1.0. Alpha
		// stays as it was.
		Color light = c.dup(s("125%"));
		assertEquals(1.0, light.get_r(), 1e-9);
		assertEquals(0x66 / 255.0 * 1.25, light.get_g(), 1e-9);
		assertEquals(c.get_a(), light.get_a(), 1e-9);
		assertEquals(0x66 / 255.0 * 0.5, c.dup(s("50%")).get_g(), 1e-9);
		// dup(null) still yields a separate object, so changing its alpha leaves c at 0x80.
		c.dup(null).set_a(0.1);
		assertEquals(0x80 / 255.0, c.get_a(), 1e-9);
	}

	@Test
	public void lengthConvertsUnitsAtDpi() {
		// 3500um is 3.5 mm; 3.5 / 25.4 * 96 = 13.2, giving 13. Likewise 5 / 25.4 * 160 = 31.5
		// gives 31, so fractions are cut, not rounded. Bare numbers count as px, and unknown words
		// or units give 0.
		assertEquals(13, Length.com_fenrorio_libgui_Length_to_pixels(s("3500um"), 96));
		assertEquals(31, Length.com_fenrorio_libgui_Length_to_pixels(s("5mm"), 160));
		assertEquals(320, Length.com_fenrorio_libgui_Length_to_pixels(s("2in"), 160));
		assertEquals(12, Length.com_fenrorio_libgui_Length_to_pixels(s("12px"), 160));
		assertEquals(12, Length.com_fenrorio_libgui_Length_to_pixels(s("12"), 160));
		assertEquals(0, Length.com_fenrorio_libgui_Length_to_pixels(s("wide"), 160));
		assertEquals(0, Length.com_fenrorio_libgui_Length_to_pixels(s("3furlong"), 160));
	}

	@Test
	public void fontReadsDescriptionAndModifyKeepsTheOriginal() {
		// The words before the first known keyword make up the name; bold, the size and color= are
		// read from the rest.
		Font f = Font.com_fenrorio_libgui_Font_instance(s("Comic sans ms bold 20px color=white"));
		assertEquals("Comic sans ms", f.get_name().to_strptr());
		assertEquals("20px", f.get_size().to_strptr());
		assertTrue(f.get_bold());
		assertFalse(f.get_italic());
		assertEquals(1.0, f.get_color().get_r(), 1e-9);
		Color hl = Color.com_fenrorio_libgui_Color_instance(s("#3030ff"));
		// The outline colour is written through Color.to_string, so its text form must parse back
		// to the same value.
		Font m = f.modify(s("italic shadow-color=black outline-color=" + hl.to_string().to_strptr()));
		assertEquals("Comic sans ms", m.get_name().to_strptr());
		assertTrue(m.get_italic() && m.get_bold());
		assertEquals(0x30 / 255.0, m.get_outline_color().get_r(), 1e-9);
		assertEquals(0.0, m.get_shadow_color().get_r(), 1e-9);
		// modify leaves the original font unchanged.
		assertFalse(f.get_italic());
		assertNull(f.get_shadow_color());
		// shadow-color=none clears the shadow, and a lone unknown word replaces the name.
		assertNull(m.modify(s("monospace shadow-color=none")).get_shadow_color());
		assertEquals("monospace", m.modify(s("monospace")).get_name().to_strptr());
	}
}
