package eq.api;

/**
 * Points at the bytes of a buffer (a Java byte array).
 */
public class Pointer extends Object
{
	private final byte[] data;

	Pointer(byte[] data) {
		this.data = data;
	}

	public byte[] get_native_pointer() {
		return data;
	}

	public byte get_byte(int n) {
		return data[n];
	}

	public void set_byte(int n, byte b) {
		data[n] = b;
	}

	/**
	 * Copies size bytes from src at soffset to this pointer at doffset.
	 */
	public void cpyfrom(Pointer src, int soffset, int doffset, int size) {
		System.arraycopy(src.data, soffset, data, doffset, size);
	}
}
