/*
 * Checks CheckMD5's directory digest and its cache cleanup against files written under a JUnit
 * temporary folder.
 */
package com.solririo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CheckMD5Test {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Creates the parent folders so that nested paths such as b/2.txt can be written.
	 */
	private File write(String path, String text) throws Exception {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	@Test
	public void oneDigestOverTheFilesInPathOrder() throws Exception {
		// b is written before a, so the expected a-then-b order follows the paths and not the
		// order of creation.
		File b = write("b/2.txt", "two");
		File a = write("a.txt", "one");
		// The directory digest is the MD5 of the files' digest strings joined in that order.
		String expected = MD5Util.getMD5String(MD5Util.getFileMD5String(a) + MD5Util.getFileMD5String(b));
		assertEquals(expected, CheckMD5.doMd5ByDir(folder.getRoot().getPath()));
		assertEquals(expected, CheckMD5.doMd5ByDir(folder.getRoot().getPath()));
		assertEquals("aae2c33a105ad3f28f39402d67a24b20", MD5Util.getMD5String("one two"));
		// A missing path and a plain file both give an empty string instead of a digest.
		assertEquals("", CheckMD5.doMd5ByDir(new File(folder.getRoot(), "missing").getPath()));
		assertEquals("", CheckMD5.doMd5ByDir(a.getPath()));
	}

	@Test
	public void deleteCacheKeepsOnlyTheNamedEntry() throws Exception {
		write("keep/x.txt", "x");
		write("old/y.txt", "y");
		write("z.txt", "z");
		CheckMD5.DeleteCache(folder.getRoot().getPath(), "keep");
		assertTrue(new File(folder.getRoot(), "keep/x.txt").exists());
		assertFalse(new File(folder.getRoot(), "old").exists());
		assertFalse(new File(folder.getRoot(), "z.txt").exists());
	}
}
