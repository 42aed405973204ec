/*
 * Shared helpers for the GUI tests. start disposes every open window, sets the
 * STANDARD_HEROES_ONLY preference to true, builds MainGui on the event thread and approves its
 * folder chooser, then waits for the main frame. onEdt runs work on the event dispatch thread and
 * rethrows its exception, and waitForWindow polls for a showing window. find and after search the
 * component tree depth first. Callers queue actions that open modal dialogs with invokeLater and
 * then meet the dialog with waitForWindow.
 */
package de.prineria.heroes5designer;

import de.prineria.heroes5designer.gui.HeroChooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.prefs.Preferences;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the designer on a game data folder as a user does, and finds its widgets.
 */
final class TestGame {

	/**
	 * A relative path, resolved against the working directory of the test run.
	 */
	static final File STUB = new File("stubs/gamedata");

	private TestGame() {
	}

	/**
	 * A copy of stubs/gamedata that a test may change.
	 */
	static File copyOfStub() throws Exception {
		Path target = Files.createTempDirectory("gamedata");
		try (Stream<Path> paths = Files.walk(STUB.toPath())) {
			for (Path path : paths.collect(Collectors.toList())) {
				Path copy = target.resolve(STUB.toPath().relativize(path).toString());
				// Files.walk lists a directory before its contents, so each parent exists before a
				// file is copied into it.
				if (Files.isDirectory(path))
					Files.createDirectories(copy);
				else
					Files.copy(path, copy);
			}
		}
		return target.toFile();
	}

	/**
	 * Opens the loading dialog on dir, confirms it with OK and waits for the main window.
	 */
	static JFrame start(File dir) throws Exception {
		onEdt(() -> {
			// Closes the windows of earlier tests, so waitForWindow cannot find a stale dialog or
			// frame.
			for (Window window : Window.getWindows())
				window.dispose();
			// A persistent user preference, set before MainGui is built, so each run lists the
			// same heroes.
			Preferences.userNodeForPackage(HeroChooser.class).putBoolean("STANDARD_HEROES_ONLY", true);
			return new MainGui(dir.getCanonicalPath());
		});
		Window dialog = waitForWindow(w -> w instanceof LoadUpProgressDialog);
		JFileChooser chooser = find(dialog, JFileChooser.class, c -> true);
		onEdt(() -> {
			chooser.approveSelection();
			return null;
		});
		// The main frame is the JFrame that holds a HeroChooser; it shows up once loading is done.
		return (JFrame) waitForWindow(w -> w instanceof JFrame && find(w, HeroChooser.class, c -> true) != null);
	}

	static <T> T onEdt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		// Exceptions are caught inside the runnable and rethrown here on the test thread, instead
		// of reaching invokeAndWait.
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null)
			throw error.get();
		return result.get();
	}

	static Window waitForWindow(Predicate<Window> test) throws Exception {
		// 600 tries, 50 ms apart, give about 30 seconds before the wait fails.
		for (int i = 0; i < 600; i++) {
			Window found = onEdt(() -> {
				for (Window window : Window.getWindows())
					if (window.isShowing() && test.test(window))
						return window;
				return null;
			});
			if (found != null)
				return found;
			Thread.sleep(50);
		}
		throw new AssertionError("no such window");
	}

	/**
	 * Approves the modal file chooser that a click opened, on the given file.
	 */
	static void approveFileChooser(File file) throws Exception {
		JFileChooser chooser = find(waitForWindow(w -> find(w, JFileChooser.class, c -> true) != null),
				JFileChooser.class, c -> true);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return null;
		});
	}

	/**
	 * Closes the message box that a click opened and returns its message.
	 */
	static Object closeMessage() throws Exception {
		// Any showing window that contains an option pane is taken as the message box.
		Window window = waitForWindow(w -> find(w, JOptionPane.class, c -> true) != null);
		return onEdt(() -> {
			Object message = find(window, JOptionPane.class, c -> true).getMessage();
			// Disposing the window closes the box without choosing an option.
			window.dispose();
			return message;
		});
	}

	static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
		for (Component component : root.getComponents()) {
			// A matching container is returned before its children are searched; the result is
			// null when nothing matches.
			if (type.isInstance(component) && test.test(type.cast(component)))
				return type.cast(component);
			if (component instanceof Container) {
				T found = find((Container) component, type, test);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * The widget placed right after the label or button with the given text.
	 */
	static <T extends Component> T after(Container root, String label, Class<T> type) {
		Component found = find(root, JComponent.class, c -> c instanceof JLabel && label.equals(((JLabel) c).getText())
				|| c instanceof AbstractButton && label.equals(((AbstractButton) c).getText()));
		List<Component> siblings = List.of(found.getParent().getComponents());
		// Takes the next sibling in the same parent; this throws if the label is missing or is the
		// last child.
		return type.cast(siblings.get(siblings.indexOf(found) + 1));
	}
}
