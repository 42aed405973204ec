/*
 * Asks for the game data folder, checks that it holds the required subfolders, and then loads all
 * game resources on a background thread while a progress bar and a message show the current stage.
 * On OK, the folder's canonical path goes into Constants.path and into user preferences under
 * LAST_DIR; Cancel exits the program. Without a default path, a remembered LAST_DIR skips the
 * chooser and starts loading at once. When loading ends, whether or not it succeeded,
 * MainGui.initialize() runs on the event thread, the dialog closes and any error is reported.
 */
package de.prineria.heroes5designer;

import de.prineria.heroes5designer.enums.MasteryType;
import de.prineria.heroes5designer.enums.Specialization;
import de.prineria.heroes5designer.enums.WarMachine;
import de.prineria.heroes5designer.xml.Hero;
import de.prineria.heroes5designer.xml.HeroClass;
import de.prineria.heroes5designer.xml.SkillDefinition;
import de.prineria.heroes5designer.xml.SpellDefinition;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class LoadUpProgressDialog extends JDialog {

	private static final long serialVersionUID = -7908805365522957311L;
	private JProgressBar progressBar;
	private JFileChooser chooser;
	private JLabel messageLabel;
	/**
	 * Names that must appear among the chosen folder's entries; they are matched exactly,
	 * including case.
	 */
	private static String[] REQUIRED_NAMES = { "Characters", "GameMechanics",
			"MapObjects", "Text", "Textures", "UI" };
	private static List<String> REQUIRED_NAMES_LIST = Arrays
			.asList(REQUIRED_NAMES);

	public LoadUpProgressDialog(final MainGui main, String defaultPath) {
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 450, 300);

		// A per-user preference node for this package, holding the last folder that passed the
		// check.
		final Preferences prefs = Preferences.userNodeForPackage(getClass());

		messageLabel = new JLabel();
		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		messageLabel.setVerticalAlignment(SwingConstants.CENTER);
		// Centring the text position over the icon makes the stage messages draw on top of the
		// background image set during loading.
		messageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		messageLabel.setVerticalTextPosition(SwingConstants.CENTER);
		getContentPane().add(messageLabel, BorderLayout.NORTH);

		chooser = new JFileChooser(Util.newFile("."));
		chooser.setApproveButtonText("OK");
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		chooser.setControlButtonsAreShown(true);
		chooser.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Cancel ends the whole application, not just this dialog.
				if (e.getActionCommand().equals(JFileChooser.CANCEL_SELECTION)) {
					System.exit(0);
				} else if (e.getActionCommand().equals(
						JFileChooser.APPROVE_SELECTION)) {
					File dir = chooser.getSelectedFile();
					List<String> missingDirs = getMissingNames(dir);
					// Loading starts only when no name is missing; otherwise the missing names are
					// listed and the chooser stays open for another try.
					if (missingDirs.isEmpty()) {
						try {
							// getCanonicalPath can throw IOException; if it does, nothing is
							// stored in Constants.path or preferences and loading does not start.
							Constants.path = dir.getCanonicalPath();
							prefs.put("LAST_DIR", Constants.path);
							preload(main);
						} catch (IOException e1) {
							JOptionPane.showMessageDialog(
									LoadUpProgressDialog.this,
									"IOException error");
							e1.printStackTrace();
						}
					} else {
						JOptionPane
								.showMessageDialog(
										LoadUpProgressDialog.this,
										"The following subdirectories were not found: "
												+ missingDirs);
					}
				}
			}
		});
		getContentPane().add(chooser, BorderLayout.CENTER);
		progressBar = new JProgressBar();
		getContentPane().add(getProgressBar(), BorderLayout.SOUTH);
		pack();
		// An existing default path is preselected; when only its parent exists, the parent is used
		// instead. The user must still confirm with OK.
		if (defaultPath != null) {
			File file = Util.newFile(defaultPath);
			if (file.exists()) {
				chooser.setSelectedFile(file);
			} else if (file.getParentFile().exists()) {
				file = file.getParentFile();
				chooser.setSelectedFile(file);
			}
			chooser.setCurrentDirectory(file);
		} else {
			// With no default path, a stored LAST_DIR is used without re-running getMissingNames,
			// and loading starts from within the constructor.
			String dir = prefs.get("LAST_DIR", "");
			if (!dir.isEmpty()) {
				Constants.path = dir;
				preload(main);
			}
		}
	}

	/**
	 * Starts with the full required list and removes each name the filter meets among dir's
	 * entries, so what remains are the absent names in REQUIRED_NAMES order; e.g. a folder holding
	 * only Text and UI yields [Characters, GameMechanics, MapObjects, Textures]. The filter is
	 * used only for this side effect, and the listFiles result is discarded. If dir is not a
	 * directory, listFiles calls no filter and every name is reported missing.
	 */
	public List<String> getMissingNames(File dir) {
		final List<String> missingDirs = new ArrayList<String>(REQUIRED_NAMES_LIST);
		dir.listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String name) {
				if (REQUIRED_NAMES_LIST.contains(name)) {
					missingDirs.remove(name);
					return true;
				}
				return false;
			}
		});
		return missingDirs;
	}

	public void preload(final MainGui mainGui) {
		chooser.setEnabled(false);
		chooser.setVisible(false);
		// The label takes the whole dialog size so the background image fills the window once the
		// chooser is hidden.
		messageLabel.setPreferredSize(new Dimension(getSize()));
		messageLabel.setText("Warming up...");
		// Closing is blocked while loading, so the window goes away only through dispose() at the
		// end.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);

		final LoadProgress progresser = new LoadProgress(getProgressBar());
		// The no-argument loadResources() of each loader returns a step count. All of them are
		// summed before the thread starts, so the bar's total is known before the first load().
		progresser.add(Specialization.loadResources());
		progresser.add(SkillDefinition.loadResources());
		progresser.add(HeroClass.loadResources());
		progresser.add(Hero.loadResources());
		progresser.add(MasteryType.loadResources());
		progresser.add(SpellDefinition.loadResources());
		progresser.add(WarMachine.loadResources());
		Thread t = new Thread(new Runnable() {
			// Holds whatever stopped loading, so the final event-thread task can report it.
			private Throwable error;

			@Override
			public void run() {

				try {
					BufferedImage img = Util
							.loadTextureFailsafe("/Textures/Interface/MPWait/Back.(Texture).dds");
					messageLabel.setIcon(new ImageIcon(img.getScaledInstance(
							getWidth(), getHeight(), Image.SCALE_DEFAULT)));
					messageLabel.setText("Loading Mastery types...");
					// The loaders run in this order, with Hero last; the counting above only sums
					// steps, so its order does not matter.
					MasteryType.loadResources(progresser);
					messageLabel.setText("Loading Hero Classes...");
					HeroClass.loadResources(progresser);
					messageLabel.setText("Loading Specializations...");
					Specialization.loadResources(progresser);
					messageLabel.setText("Loading Skills...");
					SkillDefinition.loadResources(progresser);
					messageLabel.setText("Loading Spells...");
					SpellDefinition.loadResources(progresser);
					messageLabel.setText("Loading War Machines...");
					WarMachine.loadResources(progresser);
					messageLabel.setText("Loading Heroes...");
					Hero.loadResources(progresser);
				} catch (Throwable e) {
					e.printStackTrace();
					error = e;
				}
				progresser.finish();
				// initialize() and dispose() run on the event dispatch thread. A failed load is
				// told to the user over the main window, which holds what was loaded until then.
				EventQueue.invokeLater(new Runnable() {
					@Override
					public void run() {

						mainGui.initialize();

						dispose();
						if (error != null) {
							JOptionPane.showMessageDialog(null, "Loading failed: " + error);
						}
					}
				});
			}
		});
		t.start();
	}

	public JProgressBar getProgressBar() {
		return progressBar;
	}
}
