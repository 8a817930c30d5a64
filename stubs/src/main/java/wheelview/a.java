package wheelview;

/** Stand-in for the android-wheel library's ArrayWheelAdapter (obfuscated name "a"): a wheel's items. */
public class a {
	final String[] items;

	public a(String[] items) {
		this.items = items;
	}
}
