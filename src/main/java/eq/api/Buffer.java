package eq.api;

/**
 * A block of bytes; its size is the length of the byte array.
 */
public class Buffer extends Object
{
	protected byte[] data;

	Buffer(byte[] data) {
		this.data = data;
	}

	public int get_size() {
		return data.length;
	}

	public Pointer get_pointer() {
		return new Pointer(data);
	}
}
