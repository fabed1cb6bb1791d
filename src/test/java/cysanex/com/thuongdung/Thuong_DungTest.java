/*
 * Plain JUnit tests of Thuong_Dung's helpers: turning HTML entities and backslash escapes into
 * characters, taking the file name from a link, emptying a folder and copying a file. The
 * TemporaryFolder rule gives each test its own directory and deletes it afterwards.
 */
package cysanex.com.thuongdung;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Thuong_DungTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * JUnit builds a new test object per test, so each test gets its own instance.
	 */
	private final Thuong_Dung thuong_dung = new Thuong_Dung();

	@Test
	public void clearTurnsEntitiesIntoCharacters() {
		// Null passes through rather than throwing.
		assertNull(thuong_dung.clear(null));
		// Named and numeric entities are decoded; &nbsp; becomes U+00A0, not a plain space, and
		// the newline is kept.
		assertEquals("I'd say \"a < b\"\u00a0& b > c\nnext line",
				thuong_dung.clear("I&#39;d say &quot;a &lt; b&quot;&nbsp;&amp; b &gt; c\nnext line"));
		// A backslash before a quote or an apostrophe is dropped.
		assertEquals("He said \"yes\" and it's fine", thuong_dung.clear("He said \\\"yes\\\" and it\\'s fine"));
		// an escaped entity is decoded once only
		assertEquals("&lt;", thuong_dung.clear("&amp;lt;"));
	}

	@Test
	public void getNameIsTheFileNameAfterTheLastSlash() {
		assertEquals("note1.jpg", thuong_dung.get_name("http://media.example/a/b/note1.jpg"));
		// With no slash the whole string is the name.
		assertEquals("plain.mp3", thuong_dung.get_name("plain.mp3"));
	}

	@Test
	public void deleteDirEmptiesTheFolderAndKeepsIt() throws Exception {
		File dir = tmp.newFolder("tmp");
		Files.write(new File(dir, "a.mp3").toPath(), new byte[] { 1 });
		// A nested folder with its own file makes the emptying reach below the top level.
		File sub = new File(dir, "sub");
		sub.mkdir();
		Files.write(new File(sub, "b.mp3").toPath(), new byte[] { 2 });
		thuong_dung.deleteDir(dir);
		// Only the contents go; the folder itself stays.
		assertTrue(dir.isDirectory());
		assertEquals(0, dir.list().length);
	}

	@Test
	public void copyCopiesTheBytesOverAnOlderFile() throws Exception {
		byte[] data = new byte[3000];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) i;
		File src = tmp.newFile("src");
		File dst = tmp.newFile("dst");
		Files.write(src.toPath(), data);
		// The target starts at 5000 bytes, longer than the source, so the copy must also drop the
		// old tail to match exactly.
		Files.write(dst.toPath(), new byte[5000]);
		thuong_dung.copy(src, dst);
		assertArrayEquals(data, Files.readAllBytes(dst.toPath()));
	}
}
