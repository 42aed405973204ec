/*
 * Tests the specialization dialog on Corvin, whose stub hero has a custom specialization shown as
 * Chronicler(*). Each test copies the stub, starts the designer and selects Corvin. It then drives
 * the dialog with the shared click, open and file chooser helpers. Results are checked on the
 * registry's Hero and on the main window's labels.
 */
package de.prineria.heroes5designer;

import static de.prineria.heroes5designer.LoadingTest.label;
import static de.prineria.heroes5designer.LoadingTest.select;
import static de.prineria.heroes5designer.MainGuiTest.click;
import static de.prineria.heroes5designer.MainGuiTest.comboAfter;
import static de.prineria.heroes5designer.MainGuiTest.openSpecializationDialog;
import static de.prineria.heroes5designer.TestGame.approveFileChooser;
import static de.prineria.heroes5designer.TestGame.copyOfStub;
import static de.prineria.heroes5designer.TestGame.find;
import static de.prineria.heroes5designer.TestGame.onEdt;
import static de.prineria.heroes5designer.TestGame.start;
import static de.prineria.heroes5designer.TestGame.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import de.prineria.heroes5designer.gui.HeroChooser;
import de.prineria.heroes5designer.xml.Hero;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SpecializationDialogTest {

	/**
	 * Corvin's icon reference in the stub, which lies in the Custom folder, not in a default
	 * specialization's folder.
	 */
	static final String CUSTOM_ICON = "/Textures/HeroScreen/Specializations/Custom/Chronicler.xdb#xpointer(/Texture)";

	@Test
	void okAtOnceKeepsTheHerosOwnIcon() throws Exception {
		JFrame frame = startOnCorvin(copyOfStub());
		// OK without any change must leave the hero's icon reference exactly as it was.
		click(openSpecializationDialog(frame, "Chronicler(*)"), "OK");

		assertEquals(CUSTOM_ICON, Hero.heroes.get("Corvin").SpecializationIcon);
		assertEquals(Color.RED, label(frame, "Chronicler(*)").getForeground());
	}

	@Test
	void chosenTextureBecomesTheIcon() throws Exception {
		File dir = copyOfStub();
		JFrame frame = startOnCorvin(dir);
		SpecializationDialog dialog = openSpecializationDialog(frame, "Chronicler(*)");
		// The icon button is a plain JButton, not a subclass, with empty text; both checks keep
		// other buttons out.
		JButton icon = onEdt(() -> find(dialog, JButton.class, b -> b.getClass() == JButton.class && b.getText().isEmpty()));

		// Queued so this thread can wait for the image chooser window.
		SwingUtilities.invokeLater(icon::doClick);
		JFileChooser chooser = find(waitForWindow(w -> w instanceof ImageChooserDialog), JFileChooser.class, c -> true);
		onEdt(() -> {
			chooser.cancelSelection();
			return null;
		});
		// Cancelling the chooser leaves the icon path as it was.
		assertEquals(CUSTOM_ICON, dialog.getIconPath());

		SwingUtilities.invokeLater(icon::doClick);
		approveFileChooser(new File(dir, "Textures/HeroScreen/Specializations/Academy/Artisan.dds"));
		// The stored path is relative to the game folder, starts with a slash and keeps the file's
		// case.
		assertEquals("/Textures/HeroScreen/Specializations/Academy/Artisan.dds", onEdt(dialog::getIconPath));
		click(dialog, "OK");
		assertEquals("/Textures/HeroScreen/Specializations/Academy/Artisan.dds", Hero.heroes.get("Corvin").SpecializationIcon);
	}

	@Test
	void newFilesNameTheSpecializationAndDeleteRemovesOne() throws Exception {
		File dir = copyOfStub();
		JFrame frame = startOnCorvin(dir);
		SpecializationDialog dialog = openSpecializationDialog(frame, "Chronicler(*)");
		File name = new File(dir, "Text/Game/Heroes/Specializations/Custom/Chronicler/Scribe.txt");
		File description = new File(dir, "Text/Game/Heroes/Specializations/Custom/Chronicler/ScribeDescription.txt");
		onEdt(() -> {
			// The dialog's first text field and first text area hold the name and the description
			// to write.
			find(dialog, JTextField.class, f -> true).setText("Scribe");
			find(dialog, JTextArea.class, a -> true).setText("Writes everything down.");
			return null;
		});
		click(dialog, "New Name File");
		approveFileChooser(name);
		click(dialog, "New Description File");
		approveFileChooser(description);
		// The name file is written in UTF-16LE.
		assertEquals("Scribe", new String(Files.readAllBytes(name.toPath()), StandardCharsets.UTF_16LE));
		click(dialog, "OK");

		Hero corvin = Hero.heroes.get("Corvin");
		// The hero's references are the new files' paths, relative to the game folder and in lower
		// case, unlike the icon path.
		assertEquals("/text/game/heroes/specializations/custom/chronicler/scribe.txt", corvin.SpecializationNameFileRef);
		assertEquals("/text/game/heroes/specializations/custom/chronicler/scribedescription.txt", corvin.SpecializationDescFileRef);
		assertEquals(Color.RED, label(frame, "Scribe(*)").getForeground());
		assertNotNull(onEdt(() -> find(frame, JTextPane.class, t -> "Writes everything down.".equals(t.getText()))));

		SpecializationDialog again = openSpecializationDialog(frame, "Scribe(*)");
		JComboBox<String> names = onEdt(() -> comboAfter(again, "Delete Name File"));
		// Reopening the dialog preselects the hero's current name file in the combo box.
		assertEquals(corvin.SpecializationNameFileRef, onEdt(names::getSelectedItem));
		click(again, "Delete Name File");
		assertFalse(name.exists());
		// Delete removes the file from disk and its entry from the combo box.
		assertFalse(onEdt(() -> ((DefaultComboBoxModel<String>) names.getModel())
				.getIndexOf(corvin.SpecializationNameFileRef) >= 0));
		click(again, "Cancel");
	}

	static JFrame startOnCorvin(File dir) throws Exception {
		JFrame frame = start(dir);
		select(find(frame, HeroChooser.class, c -> true), "Corvin");
		return frame;
	}
}
