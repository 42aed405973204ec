/*
 * Tests editing, saving and reloading a hero in the main window, and changing its specialization
 * through the dialog. Each test works on a copy of the stub folder, so files may be written. A
 * modal dialog does not return from being shown until it closes, so buttons and clicks that open
 * one are queued with invokeLater, and the dialog is then found with waitForWindow. click and
 * openSpecializationDialog wrap this pattern and are reused by SpecializationDialogTest.
 */
package de.prineria.heroes5designer;

import static de.prineria.heroes5designer.LoadingTest.label;
import static de.prineria.heroes5designer.LoadingTest.select;
import static de.prineria.heroes5designer.TestGame.after;
import static de.prineria.heroes5designer.TestGame.approveFileChooser;
import static de.prineria.heroes5designer.TestGame.closeMessage;
import static de.prineria.heroes5designer.TestGame.copyOfStub;
import static de.prineria.heroes5designer.TestGame.find;
import static de.prineria.heroes5designer.TestGame.onEdt;
import static de.prineria.heroes5designer.TestGame.start;
import static de.prineria.heroes5designer.TestGame.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import de.prineria.heroes5designer.enums.Race;
import de.prineria.heroes5designer.enums.Specialization;
import de.prineria.heroes5designer.gui.HeroChooser;
import de.prineria.heroes5designer.gui.SpecializationChooser;
import de.prineria.heroes5designer.xml.Hero;
import de.prineria.heroes5designer.xml.HeroClass;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;

class MainGuiTest {

	@Test
	void saveWritesTheShownEdits() throws Exception {
		File dir = copyOfStub();
		JFrame frame = start(dir);
		select(find(frame, HeroChooser.class, c -> true), "Ysolde");
		onEdt(() -> {
			// after takes the widget placed next to a label, so these lines depend on the layout
			// order of the hero panel.
			after(frame, "Attack", JSpinner.class).setValue(5);
			after(frame, "Model:", JTextField.class).setText("/Characters/Heroes/Other.xdb");
			find(frame, JCheckBox.class, c -> "Hide in Editor".equals(c.getText())).setSelected(true);
			after(frame, "Town:", JComboBox.class).setSelectedItem(Race.TOWN_HEAVEN);
			after(frame, "Class:", JComboBox.class).setSelectedItem(HeroClass.heroClasses.get("HERO_CLASS_KNIGHT"));
			return null;
		});
		File file = new File(dir, "MapObjects/Academy/Ysolde.xdb");
		// Save opens a file chooser; approving it on the hero's own file overwrites that file, and
		// Done is shown afterwards.
		click(frame, "Save");
		approveFileChooser(file);
		assertEquals("Done", closeMessage());

		// Reads the written file back with a fresh unmarshaller, independent of the registry.
		Hero saved = (Hero) Util.getJAXBContext().createUnmarshaller().unmarshal(file);
		assertEquals(5, saved.Offence);
		assertEquals("/Characters/Heroes/Other.xdb", saved.Model);
		assertEquals(true, saved.HideInEditor);
		assertEquals(Race.TOWN_HEAVEN, saved.TownType);
		assertEquals("HERO_CLASS_KNIGHT", saved.Class.ID);
		// The specialization was not touched, so it must come through the save unchanged.
		assertEquals(Specialization.HERO_SPEC_FEATHER_MAGE, saved.Specialization);
	}

	@Test
	void chosenSpecializationShowsAtOnceAndCancelKeepsTheHero() throws Exception {
		JFrame frame = start(copyOfStub());
		select(find(frame, HeroChooser.class, c -> true), "Ysolde");
		onEdt(() -> {
			// An unsaved edit made before the dialog opens; it is checked again after OK.
			after(frame, "Attack", JSpinner.class).setValue(4);
			return null;
		});

		SpecializationDialog dialog = openSpecializationDialog(frame, "Feather Mage");
		chooseSpecialization(dialog, Specialization.HERO_SPEC_GREMLINS);
		click(dialog, "OK");
		assertNotNull(label(frame, "Artisan"));
		// A specialization that fills every slot with Gremlins gives the 20 - 29 label Gremlin as
		// its tooltip.
		assertEquals("Gremlin", label(frame, "20 - 29").getToolTipText());
		// OK must keep the earlier Attack value of 4.
		assertEquals(4, onEdt(() -> after(frame, "Attack", JSpinner.class).getValue()));

		dialog = openSpecializationDialog(frame, "Artisan");
		chooseSpecialization(dialog, Specialization.HERO_SPEC_MAGES);
		click(dialog, "Cancel");
		// Cancel leaves the registry's hero on the specialization chosen before.
		assertSame(Specialization.HERO_SPEC_GREMLINS, Hero.heroes.get("Ysolde").Specialization);
		assertNotNull(label(frame, "Artisan"));

		// a name and description that belong to no specialization make a custom one
		dialog = openSpecializationDialog(frame, "Artisan");
		SpecializationDialog custom = dialog;
		onEdt(() -> {
			comboAfter(custom, "Delete Name File").setSelectedItem(
					"/text/game/heroes/specializations/custom/chronicler/name.txt");
			comboAfter(custom, "Delete Description File").setSelectedItem(
					"/text/game/heroes/specializations/custom/chronicler/description.txt");
			return null;
		});
		// A name and description that point to no default specialization give the red
		// Chronicler(*) label and that description text.
		click(dialog, "OK");
		assertEquals(Color.RED, label(frame, "Chronicler(*)").getForeground());
		assertNotNull(onEdt(() -> find(frame, JTextPane.class, t -> "Knows every tale of the realm.".equals(t.getText()))));
	}

	@Test
	void reloadShowsTheFileAgain() throws Exception {
		File dir = copyOfStub();
		JFrame frame = start(dir);
		HeroChooser chooser = find(frame, HeroChooser.class, c -> true);
		Hero before = Hero.heroes.get("Ysolde");
		Path file = dir.toPath().resolve("MapObjects/Academy/Ysolde.xdb");
		// Changes only the file on disk; the loaded hero keeps the old Offence until Reload.
		Files.writeString(file, Files.readString(file).replace("<Offence>0</Offence>", "<Offence>7</Offence>"));

		// Finds the row of the hero by identity, so the right click can be aimed at it.
		int index = onEdt(() -> {
			for (int i = 0; i < chooser.getModel().getSize(); i++)
				if (chooser.getModel().getElementAt(i) == before)
					return i;
			return -1;
		});
		SwingUtilities.invokeLater(() -> {
			Point point = chooser.indexToLocation(index);
			// The right-button press at the row is queued, so the test thread can then poll for
			// the popup window.
			chooser.dispatchEvent(new MouseEvent(chooser, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
					point.x + 5, point.y + 5, 1, true, MouseEvent.BUTTON3));
		});
		// The popup is found as a showing window that contains the Reload item.
		JMenuItem reload = find(waitForWindow(w -> find(w, JMenuItem.class, m -> "Reload".equals(m.getText())) != null),
				JMenuItem.class, m -> "Reload".equals(m.getText()));
		onEdt(() -> {
			reload.doClick();
			return null;
		});

		Hero after = Hero.heroes.get("Ysolde");
		// Reload puts a new Hero object into the registry instead of updating the old one, and the
		// chooser selects that new object.
		assertNotSame(before, after);
		assertSame(after, onEdt(chooser::getSelectedValue));
		assertEquals(7, onEdt(() -> after(frame, "Attack", JSpinner.class).getValue()));
	}

	@Test
	void slotsLeftFollowTheListedHeroes() throws Exception {
		JFrame frame = start(copyOfStub());
		// The count falls by one for each listed hero: three listed give 8 and Heaven's two give
		// 9, so 7 means Academy lists four once the scenario hero is shown.
		assertEquals("Number of hero slots left: 8", slotsTitle(frame));
		@SuppressWarnings("unchecked")
		JList<Race> races = find(frame, JList.class, l -> !(l instanceof HeroChooser));
		onEdt(() -> {
			races.setSelectedValue(Race.TOWN_HEAVEN, false);
			return null;
		});
		assertEquals("Number of hero slots left: 9", slotsTitle(frame));
		onEdt(() -> {
			races.setSelectedValue(Race.TOWN_ACADEMY, false);
			// Display, Show Multiplayer Heroes Only: off, so the scenario hero is listed too
			frame.getJMenuBar().getMenu(1).getItem(0).doClick();
			return null;
		});
		assertEquals("Number of hero slots left: 7", slotsTitle(frame));
	}

	static String slotsTitle(JFrame frame) throws Exception {
		// Finds the panel by the start of its border title, because the number in the title
		// changes.
		return onEdt(() -> ((TitledBorder) find(frame, JPanel.class, p -> p.getBorder() instanceof TitledBorder
				&& ((TitledBorder) p.getBorder()).getTitle().startsWith("Number of hero slots left")).getBorder()).getTitle());
	}

	/**
	 * Clicks the specialization icon, which opens the modal dialog.
	 */
	static SpecializationDialog openSpecializationDialog(JFrame frame, String shownName) throws Exception {
		JLabel icon = label(frame, shownName);
		// A synthetic click at 5,5 inside the icon, queued so this thread is free to wait for the
		// dialog.
		SwingUtilities.invokeLater(() -> icon.dispatchEvent(new MouseEvent(icon, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		return (SpecializationDialog) waitForWindow(w -> w instanceof SpecializationDialog);
	}

	static void chooseSpecialization(SpecializationDialog dialog, Specialization spec) throws Exception {
		onEdt(() -> {
			find(dialog, SpecializationChooser.class, c -> true).setSelectedValue(spec, false);
			return null;
		});
	}

	@SuppressWarnings("unchecked")
	static JComboBox<String> comboAfter(SpecializationDialog dialog, String button) {
		// The combo box is the component placed right after the delete button in its container.
		return after(dialog, button, JComboBox.class);
	}

	/**
	 * Clicks a button; one that opens a modal dialog returns at once.
	 */
	static void click(java.awt.Container root, String text) throws Exception {
		AbstractButton button = onEdt(() -> find(root, JButton.class, b -> text.equals(b.getText())));
		// doClick is queued instead of run in onEdt, so a modal dialog opened by the button cannot
		// block this thread.
		SwingUtilities.invokeLater(button::doClick);
		// This empty call waits until the queued click has run; if the click opened a modal
		// dialog, that dialog's nested event loop also serves this call.
		onEdt(() -> null);
	}
}
