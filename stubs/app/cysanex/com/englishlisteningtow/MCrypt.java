/*
 * Stand-in for the app's own MCrypt (stubs/, see README). The lesson texts were stored encoded to
 * hide them from a reader; no decoder is written: every method hands back what it is given.
 */
package cysanex.com.englishlisteningtow;

public class MCrypt {
	public String giai_ma(String text) {
		return text;
	}

	public byte[] decrypt(String text) throws Exception {
		// With no charset given, getBytes uses the platform default charset.
		return text.getBytes();
	}

	public byte[] encrypt(String text) throws Exception {
		return text.getBytes();
	}
}
