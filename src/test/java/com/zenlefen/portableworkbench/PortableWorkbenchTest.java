package com.zenlefen.portableworkbench;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.Server;
import org.junit.jupiter.api.*;

//Runs the plug-in in the stand-in server console, as typed lines, and reads what it prints
class PortableWorkbenchTest {
	
	static final Path folder = Paths.get("plugins", "PortableWorkbench");
	static String reply; //Reply of the update check, served here; null makes the check fail
	
	@BeforeAll
	static void serveUpdateCheck() {
		// A URL stream handler factory can be set only once per JVM, so it is installed in
		// BeforeAll; returning null for other protocols leaves them on their default handlers.
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
			protected URLConnection openConnection(URL url) {
				return new HttpURLConnection(url) {
					public InputStream getInputStream() throws IOException {
						// reply is read when the connection is used, not when it is built, so a
						// test can change reply between runs.
						if (reply == null) throw new ConnectException("no reply");
						return new ByteArrayInputStream(reply.getBytes());
					}
					public void connect() {}
					public void disconnect() {}
					public boolean usingProxy() { return false; }
				};
			}
		});
	}
	
	/**
	 * Running both before and after each test keeps a config.yml written by one test, or by the
	 * plug-in's own default write, out of the next test.
	 */
	@BeforeEach
	@AfterEach
	void clean() throws IOException {
		reply = null;
		Files.deleteIfExists(folder.resolve("config.yml"));
	}
	
	//Writes config.yml; the keys it lacks keep their defaults
	static Runnable config(String yaml) {
		// Returned as a Runnable so run can apply it partway through the input, as reload does;
		// tests that want it before the start call run() on it themselves.
		return () -> {
			try {
				Files.createDirectories(folder);
				Files.writeString(folder.resolve("config.yml"), yaml);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		};
	}
	
	//Starts the server with these companion plug-ins and types the lines; a Runnable runs when the server reads that far
	static String run(String plugins, Object... steps) throws Exception {
		Iterator<Object> next = List.of(steps).iterator();
		// econ is static, so a Vault economy found in an earlier start would otherwise carry over
		// into a start without Vault; clearing it makes each run begin without one.
		var econ = Main.class.getDeclaredField("econ");
		econ.setAccessible(true);
		econ.set(null, null);
		// The next step is fetched only once the stream before it is used up, so a Runnable fires
		// after the server has read the earlier lines. A Runnable gives an empty stream and a
		// String gives one line. When the steps run out, input ends, the server's read loop stops,
		// and onDisable runs.
		System.setIn(new SequenceInputStream(new Enumeration<InputStream>() {
			public boolean hasMoreElements() { return next.hasNext(); }
			public InputStream nextElement() {
				Object step = next.next();
				if (step instanceof Runnable action) action.run();
				return new ByteArrayInputStream((step instanceof String ? step + "\n" : "").getBytes());
			}
		}));
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, UTF_8));
		try {
			// run("") passes the array [""], so the only installed name is empty and matches no
			// companion plug-in.
			Server.main(plugins.split(" "));
		} finally {
			System.setOut(console);
		}
		return out.toString(UTF_8);
	}
	
	@Test
	void enableAndDisable() throws Exception {
		String out = run("Vault PlaceholderAPI");
		assertTrue(out.contains("Found PlaceholderAPI, using it now"));
		assertTrue(out.contains("Economy system found"));
		assertTrue(out.contains("DISABLED"));
		assertTrue(Files.readString(folder.resolve("config.yml")).contains("workbench-cost: 10"));
		
		out = run("");
		assertTrue(out.contains("PlaceholderAPI not found"));
		assertTrue(out.contains("Economy system not found"));
	}
	
	@Test
	void workbenchWithoutEconomy() throws Exception {
		config("workbench:\n  log-in-game: true\n").run();
		// Words after the balance are permissions, so Steve holds use and admin and Alex only use.
		// Without Vault the balance of 0 is never deposited.
		String out = run("PlaceholderAPI", "join Steve 0 portableworkbench.use portableworkbench.admin", "join Alex 0 portableworkbench.use", "Steve workbench");
		assertTrue(out.contains("Steve opened a workbench"));
		assertTrue(out.contains("Steve hears BLOCK_WOOD_PLACE"));
		assertTrue(out.contains("[Steve] §aWorkbench opened"));
		assertTrue(out.contains("\n§eSteve opened a portable workbench")); //Console log
		assertTrue(out.contains("[Steve] §7[Admin] §eSteve opened a portable workbench")); //In-game log to admins only
		assertFalse(out.contains("[Alex]"));
		assertFalse(out.contains("/workbench")); //Handled, so no usage line
	}
	
	@Test
	void workbenchRefused() throws Exception {
		// Alex joins with no permission words, so every permission check fails for him. The usage
		// line is printed only when the executor returns false, which is what the console's line
		// checks.
		String out = run("", "join Alex 0", "Alex workbench", "console workbench");
		assertTrue(out.contains("[Alex] §cYou do not have permission to do that"));
		assertTrue(out.contains("\n/workbench")); //Console gets the usage line
		assertFalse(out.contains("opened a workbench"));
	}
	
	@Test
	void workbenchLogsWithoutPlaceholderAPI() throws Exception {
		config("workbench:\n  sound: NO_SUCH_SOUND\n").run();
		String out = run("", "join Steve 0 portableworkbench.use", "Steve workbench");
		// Without PlaceholderAPI installed, the placeholder is logged as written in the config.
		assertTrue(out.contains("%player_name% opened a portable workbench"));
		assertTrue(out.contains("Invalid sound found in config"));
		assertFalse(out.contains("internal error"));
	}
	
	@Test
	void workbenchWithEconomy() throws Exception {
		config("workbench:\n  use-economy: true\n").run();
		// Rich starts at 50 and the default cost is 10, so one open leaves 40.0. Poor's 5 is below
		// 10, so nothing is withdrawn.
		String out = run("Vault", "join Rich 50 portableworkbench.use", "join Poor 5 portableworkbench.use", "Rich workbench", "Poor workbench");
		assertTrue(out.contains("Rich paid 10.0, balance 40.0"));
		assertTrue(out.contains("[Poor] §cYou need more money to open a workbench"));
		assertFalse(out.contains("Poor opened") || out.contains("Poor paid"));
		assertFalse(out.contains("/workbench"));
		
		// This run has no Vault while config.yml still has use-economy set, and the workbench
		// opens anyway.
		out = run("", "join Steve 0 portableworkbench.use", "Steve workbench");
		assertTrue(out.contains("Steve opened a workbench"));
	}
	
	@Test
	void updateCheckAndVersion() throws Exception {
		reply = "2.0";
		String out = run("", "console portableworkbench version");
		assertTrue(out.contains("New version available"));
		assertTrue(out.contains("v1.0§b, latest: §e2.0"));
		
		reply = "1.0";
		assertFalse(run("").contains("New version available"));
		
		reply = null;
		assertTrue(run("").contains("Update could not be checked"));
		
		// The file now holds only this key, and every other key falls back to the jar's defaults.
		config("update-checker:\n  enabled: false\n").run();
		assertFalse(run("").contains("Update"));
	}
	
	@Test
	void reload() throws Exception {
		String out = run("", "join Steve 0 portableworkbench.use portableworkbench.admin", "join Alex 0",
				config("messages:\n  opened: '&aChanged'\n"), "Steve workbench", "Alex portableworkbench reload", "Steve workbench", "console portableworkbench reload", "Steve workbench", "console portableworkbench");
		// Steve's first two opens use the message loaded at start, because Alex's reload is
		// refused. Only the open after the console reload shows Changed, so the default text
		// appears twice.
		assertEquals(2, out.split("Workbench opened", -1).length - 1);
		assertTrue(out.contains("[Alex] §cYou do not have permission to do that"));
		assertTrue(out.contains("Config reloaded from plugins"));
		assertTrue(out.contains("[Steve] §aChanged"));
		assertTrue(out.contains("\n/portableworkbench <reload|version>"));
		
		// The file is deleted after the server has started, so a config.yml found afterwards must
		// have been written by the reload.
		run("", (Runnable) () -> folder.resolve("config.yml").toFile().delete(), "console portableworkbench reload");
		assertTrue(Files.exists(folder.resolve("config.yml")));
	}
}
