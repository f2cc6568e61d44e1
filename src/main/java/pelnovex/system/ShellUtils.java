/*
 * Runs a batch of lines in one sh or su process. The lines are written to its input followed by
 * exit, then output and errors are read in parallel and the exit value is packed into a
 * CommandResult. An I/O failure or an interrupt gives result -1 with the exception message as
 * errorMsg. checkRootPermission is one such run as root.
 */
package pelnovex.system;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Runs shell commands through sh, or as root through su (the command that the system property
 * pelnovex.su names, su by default).
 */
public class ShellUtils {
	private static final String COMMAND_SU = "su";
	private static final String COMMAND_SH = "sh";
	private static final String COMMAND_EXIT = "exit\n";
	private static final String COMMAND_LINE_END = "\n";

	/** true when a command can be run as root */
	public static boolean checkRootPermission() {
		// True only when su starts and echo exits with 0; if su cannot be run, the IOException
		// path gives -1 and so false.
		return execCommand("echo root", true).result == 0;
	}

	public static CommandResult execCommand(String command, boolean isRoot) {
		return execCommand(Arrays.asList(command), isRoot);
	}

	/** runs the commands in one shell; result is its exit value, -1 when it could not run */
	public static CommandResult execCommand(List<String> commands, boolean isRoot) {
		try {
			final Process process = Runtime.getRuntime().exec(
					isRoot ? System.getProperty("pelnovex.su", COMMAND_SU) : COMMAND_SH);
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			for (String command : commands) {
				// Null entries in the list are skipped instead of being written.
				if (command != null) {
					os.write(command.getBytes());
					// Each line ends in a newline so the shell runs it as a separate command.
					os.writeBytes(COMMAND_LINE_END);
				}
			}
			// exit, then closing the input, ends the shell after the last line, so the reads below
			// reach end of stream and waitFor returns.
			os.writeBytes(COMMAND_EXIT);
			os.close();

			final ByteArrayOutputStream error = new ByteArrayOutputStream();
			// Errors are read on a separate thread while this thread reads the output, so neither
			// pipe can fill up and stall the process.
			Thread errorReader = new Thread(new Runnable() {
				public void run() {
					copy(process.getErrorStream(), error);
				}
			});
			errorReader.start();
			ByteArrayOutputStream success = new ByteArrayOutputStream();
			copy(process.getInputStream(), success);
			// The join makes errorMsg complete before the result is built.
			errorReader.join();
			int result = process.waitFor();
			process.destroy();
			// Both messages are trimmed, so for example "root\n" from checkRootPermission becomes
			// "root".
			return new CommandResult(result, success.toString().trim(), error.toString().trim());
		} catch (IOException e) {
			// String.valueOf turns a null message into the text "null" rather than leaving
			// errorMsg null.
			return new CommandResult(-1, "", String.valueOf(e.getMessage()));
		} catch (InterruptedException e) {
			return new CommandResult(-1, "", String.valueOf(e.getMessage()));
		}
	}

	private static void copy(InputStream in, ByteArrayOutputStream out) {
		byte[] buffer = new byte[1024];
		int length;
		try {
			while ((length = in.read(buffer)) != -1) {
				out.write(buffer, 0, length);
			}
		} catch (IOException e) {
			// On a read error, copying stops and keeps whatever was read up to that point.
			e.printStackTrace();
		}
	}

	public static class CommandResult {
		public int result;
		public String successMsg;
		public String errorMsg;

		public CommandResult(int result, String successMsg, String errorMsg) {
			this.result = result;
			this.successMsg = successMsg;
			this.errorMsg = errorMsg;
		}
	}
}
