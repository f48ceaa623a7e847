package eq.api;

/**
 * A buffer that can grow. Pointers taken before a growth keep the old bytes.
 */
public class DynamicBuffer extends Buffer
{
	DynamicBuffer(int size) {
		super(new byte[size]);
	}

	/**
	 * Grows the buffer by n zero bytes, keeping its contents.
	 */
	public boolean append(int n) {
		if(n < 0) {
			return false;
		}
		data = java.util.Arrays.copyOf(data, data.length + n);
		return true;
	}
}
