/*
 * Robolectric tests of the clipboard, file, zip and shell helpers, run against real files in a
 * JUnit temporary folder. zip() writes archives whose entries hold their own names, so an unpacked
 * file's text shows which entry it came from.
 */
package pelnovex.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Clipboard, files, zips and shell commands */
@RunWith(RobolectricTestRunner.class)
public class SystemHelpersTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Only the file name is returned, since unZip is given the folder and the archive's name
	 * separately.
	 */
	private String zip(String... entries) throws Exception {
		File f = tmp.newFile();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f));
		for (String e : entries) {
			out.putNextEntry(new ZipEntry(e));
			out.write(e.getBytes());
		}
		out.close();
		return f.getName();
	}

	@Test
	public void clipboardAndFiles() throws Exception {
		assertNull(ClipboardHelper.getText(RuntimeEnvironment.getApplication()));
		ClipboardHelper.setText(RuntimeEnvironment.getApplication(), "(^_^)");
		assertEquals("(^_^)", ClipboardHelper.getText(RuntimeEnvironment.getApplication()));

		String dir = tmp.getRoot() + "/a/b";
		assertFalse(FileUtils.isDirectoryExist(dir, true));
		assertTrue(FileUtils.isDirectoryExist(dir, false));
		// createNewFile throws if the folder is missing, so the test relies on the calls above
		// having created a/b.
		new File(dir, "f.txt").createNewFile();
		assertTrue(FileUtils.isFileExist(dir, "f.txt"));
		assertFalse(FileUtils.isFileExist(dir + "/", "g.txt"));
	}

	@Test
	public void unzipsKeepingOrRenamingEntriesAndRefusesOnesOutsideTheFolder() throws Exception {
		String base = tmp.getRoot() + "/";
		assertTrue(ZipHelper.unZip(base, zip("x.ttf"), ""));
		assertEquals("x.ttf", new String(Files.readAllBytes(new File(base, "x.ttf").toPath())));
		// The third argument names the unpacked file; with "" the entry keeps its own name.
		assertTrue(ZipHelper.unZip(base, zip("y.ttf"), "_temp.ttf"));
		assertEquals("y.ttf", new String(Files.readAllBytes(new File(base, "_temp.ttf").toPath())));
		assertTrue(ZipHelper.unZip(base, zip("d/z.ttf"), ""));
		assertTrue(new File(base, "d/z.ttf").isFile());

		// The entry ../evil.txt would resolve to the temporary folder's parent, so it must be
		// refused and nothing written there.
		assertFalse(ZipHelper.unZip(base, zip("../evil.txt"), ""));
		assertFalse(new File(tmp.getRoot().getParentFile(), "evil.txt").exists());
	}

	@Test
	public void shellGivesOutputErrorAndExitValue() {
		ShellUtils.CommandResult r = ShellUtils.execCommand("echo out; echo err >&2", false);
		assertEquals(0, r.result);
		// echo ends its line with a newline, yet the expected text has none.
		assertEquals("out", r.successMsg);
		assertEquals("err", r.errorMsg);
		// The first command succeeds and the last exits with 3, so the result must reflect the
		// failing one.
		assertNotEquals(0, ShellUtils.execCommand(java.util.Arrays.asList("true", "exit 3"), false).result);
	}
}
