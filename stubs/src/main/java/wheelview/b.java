package wheelview;

/** Stand-in for the android-wheel library's NumericWheelAdapter (obfuscated name "b"): the numbers min..max, formatted. */
public class b extends a {
	public b(int min, int max) {
		this(min, max, "%d");
	}

	public b(int min, int max, String format) {
		super(numbers(min, max, format));
	}

	/**
	 * Formats every number up front, while the library's adapter formats each one only when it is
	 * asked for.
	 */
	private static String[] numbers(int min, int max, String format) {
		String[] items = new String[max - min + 1];
		for (int i = min; i <= max; i++) items[i - min] = String.format(format, i);
		return items;
	}
}
