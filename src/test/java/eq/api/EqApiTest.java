/*
 * Tests the eq.api runtime types without Android: string formatting, splitting, trimming and
 * slicing, UTF-8 buffers, the linked list, stack and queue, and time differences. Results are
 * compared as Java strings through to_strptr. all flattens an iterator by adding each item
 * followed by a bar, and it stops at the first null from next, so a null element ends the walk
 * early.
 */
package eq.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EqApiTest
{
	/**
	 * In this package String means eq.api.String, so the Java type is written in full as
	 * java.lang.String.
	 */
	private static String s(java.lang.String v) {
		return StringStatic.eq_api_StringStatic_for_strptr(v);
	}

	private static java.lang.String all(Iterator it) {
		StringBuilder sb = new StringBuilder();
		// An empty iterator gives "", and a single item x gives "x|".
		for(Object o = it.next(); o != null; o = it.next()) {
			sb.append(StringStatic.eq_api_StringStatic_as_string(o).to_strptr()).append('|');
		}
		return sb.toString();
	}

	@Test
	public void printfFillsStringsAndNumbers() {
		// %02x pads 10 to 0a, %% gives a literal percent sign, and a null argument prints as null.
		String v = s("%s is %d, %02x%%, %s").printf().add(s("level")).add(Primitive.eq_api_Primitive_for_integer(7))
			.add(Primitive.eq_api_Primitive_for_integer(10)).add(null).to_string();
		assertEquals("level is 7, 0a%, null", v.to_strptr());
	}

	@Test
	public void splitKeepsRestInLastPartAndGivesNothingForEmpty() {
		// With limit 2 the rest, "b,c", stays in the second part. With -1 every comma splits and
		// empty parts are kept, so "a,,c" gives three parts.
		assertEquals("a|b,c|", all(StringSplitter.eq_api_StringSplitter_split(s("a,b,c"), ',', 2).iterate()));
		assertEquals("a||c|", all(StringSplitter.eq_api_StringSplitter_split(s("a,,c"), ',', -1).iterate()));
		// Empty input gives no parts, not one empty part.
		assertEquals(0, StringSplitter.eq_api_StringSplitter_split(s(""), ',', -1).count());
	}

	@Test
	public void stringRules() {
		// strip removes the space, tab and newline at both ends.
		String v = s(" \tab.png\n").strip();
		assertEquals("ab.png", v.to_strptr());
		assertTrue(v.has_prefix(s("ab")) && v.has_suffix(s(".png")));
		// has_suffix(null) gives false.
		assertFalse(v.has_prefix(s("b")) || v.has_suffix(null));
		// An end of -1 reaches the end of the string, so substring(1,-1) drops only the first
		// character; a positive end is exclusive.
		assertEquals("b.png", v.substring(1, -1).to_strptr());
		assertEquals("ab.pn", v.substring(0, v.get_length() - 1).to_strptr());
		// chr gives the index of the first '.', which is 2.
		assertEquals(2, v.chr('.'));
		assertTrue(StringStatic.eq_api_StringStatic_is_empty(null) && StringStatic.eq_api_StringStatic_is_empty(s("")));
		assertFalse(StringStatic.eq_api_StringStatic_is_empty(s(" ")));
		assertEquals(s("ab.png"), v);
	}

	@Test
	public void utf8BufferRoundTripStopsAtZero() {
		// true adds a terminating zero: h, the two bytes of é, l, l, o and the zero make 7 bytes.
		Buffer b = s("h\u00e9llo").to_utf8_buffer(true);
		assertEquals(7, b.get_size());
		assertEquals(0, b.get_pointer().get_byte(6));
		assertEquals("h\u00e9llo", StringStatic.eq_api_StringStatic_for_utf8_buffer(b, true).to_strptr());
		DynamicBuffer d = DynamicBufferStatic.eq_api_DynamicBufferStatic_create(2);
		assertTrue(d.append(3));
		// Copies the first 5 bytes, h, é and l, l, into the buffer that append(3) grew from 2
		// bytes. With false the whole size is read, with no zero expected.
		d.get_pointer().cpyfrom(b.get_pointer(), 0, 0, 5);
		assertEquals("h\u00e9ll", StringStatic.eq_api_StringStatic_for_utf8_buffer(d, false).to_strptr());
	}

	@Test
	public void linkedListInsertRemoveAndWalks() {
		LinkedList l = LinkedList.eq_api_LinkedList_create();
		String a = s("a"), b = s("b"), c = s("c");
		l.add(b).add(c).prepend(a);
		assertEquals("b|c|", all(l.iterate_from_index(1)));
		assertEquals("c|b|a|", all(l.iterate_reverse(-1)));
		assertEquals("b|a|", all(l.iterate_reverse(1)));
		Iterator it = l.iterate();
		for(Object o = it.next(); o != null; o = it.next()) {
			if(o == b) {
				// The current element may be removed during the walk; the iterator then goes on to
				// c.
				l.remove(o);
			}
		}
		assertEquals("a|c|", all(l.iterate()));
		// remove gives false for an equal but separate string, so it does not match by content,
		// even though equals does.
		assertFalse(l.remove(s("a")));
		l.remove_node(l.get_first_node());
		assertEquals(c, l.get_last());
		assertEquals(1, l.count());
		// Index 1 is past the one element left, so it gives null.
		assertNull(l.get_index(1));
	}

	@Test
	public void stackIsLastInQueueIsFirstIn() {
		Stack st = Stack.eq_api_Stack_create();
		Queue q = Queue.eq_api_Queue_create();
		for(java.lang.String v : new java.lang.String[] { "1", "2" }) {
			st.push(s(v));
			q.push(s(v));
		}
		assertEquals(s("2"), st.peek());
		assertEquals(s("2"), st.pop());
		assertEquals(s("1"), st.pop());
		// Popping an empty stack or queue gives null, not an exception.
		assertNull(st.pop());
		assertEquals(s("1"), q.pop());
		assertEquals(s("2"), q.pop());
		assertNull(q.pop());
	}

	@Test
	public void timeValDiffIsFirstMinusSecondInMicroseconds() {
		TimeVal a = new TimeVal().set_seconds(10).set_useconds(100000);
		TimeVal b = new TimeVal().set_seconds(9).set_useconds(900000);
		// 10.1 s minus 9.9 s is 200000 microseconds; swapping the arguments flips the sign.
		assertEquals(200000, TimeVal.eq_api_TimeVal_diff(a, b));
		assertEquals(-200000, TimeVal.eq_api_TimeVal_diff(b, a));
	}
}
