/*
 * End-to-end tests of loading a game data folder through the loading dialog, and of what the main
 * window then shows. Each test drives the real GUI through TestGame: start or MainGui opens the
 * folder chooser, and approving it loads the tables. Results are then read back from the static
 * registries and from widgets found on the event dispatch thread. The static helpers listed,
 * select and label are reused by the other GUI tests.
 */
package de.prineria.heroes5designer;

import static de.prineria.heroes5designer.TestGame.STUB;
import static de.prineria.heroes5designer.TestGame.closeMessage;
import static de.prineria.heroes5designer.TestGame.copyOfStub;
import static de.prineria.heroes5designer.TestGame.find;
import static de.prineria.heroes5designer.TestGame.onEdt;
import static de.prineria.heroes5designer.TestGame.start;
import static de.prineria.heroes5designer.TestGame.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.prineria.heroes5designer.enums.MasteryType;
import de.prineria.heroes5designer.enums.Race;
import de.prineria.heroes5designer.enums.Specialization;
import de.prineria.heroes5designer.enums.WarMachine;
import de.prineria.heroes5designer.gui.HeroChooser;
import de.prineria.heroes5designer.xml.Hero;
import de.prineria.heroes5designer.xml.HeroClass;
import de.prineria.heroes5designer.xml.SkillDefinition;
import de.prineria.heroes5designer.xml.SpellDefinition;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {

	@Test
	void folderWithoutTheSixSubfoldersIsRefused(@TempDir File dir) throws Exception {
		// Only three of the required subfolders are made, so the message must name exactly the
		// other three.
		for (String name : new String[] { "GameMechanics", "Text", "UI" })
			new File(dir, name).mkdir();
		onEdt(() -> new MainGui(dir.getCanonicalPath()));
		JFileChooser chooser = find(waitForWindow(w -> w instanceof LoadUpProgressDialog), JFileChooser.class, c -> true);
		// approveSelection is queued instead of run through onEdt, so the test thread stays free
		// to wait for the message box it leads to.
		SwingUtilities.invokeLater(chooser::approveSelection);

		assertEquals("The following subdirectories were not found: [Characters, MapObjects, Textures]", closeMessage());
	}

	@Test
	void aTableThatFailsToLoadIsToldOverTheMainWindow() throws Exception {
		File dir = copyOfStub();
		// Overwrites the hero class table with text that is not XML, in a copy so the shared stub
		// stays intact.
		Files.writeString(new File(dir, HeroClass.DEFINITION_FILE).toPath(), "broken");
		start(dir);

		assertTrue(closeMessage().toString().startsWith("Loading failed: "));
	}

	@Test
	void loadsEveryTableAndHeroAndListsTheHeroesByTown() throws Exception {
		JFrame frame = start(STUB);

		assertEquals(STUB.getCanonicalPath(), Constants.path);
		assertEquals(Set.of("HERO_CLASS_WIZARD", "HERO_CLASS_KNIGHT"), HeroClass.heroClasses.keySet());
		assertEquals("Wizard", HeroClass.heroClasses.get("HERO_CLASS_WIZARD").getName(0));
		assertEquals(Set.of("HERO_SKILL_SORCERY", "HERO_SKILL_LEADERSHIP", "HERO_SKILL_QUICK_STUDY"),
				SkillDefinition.skills.keySet());
		assertEquals(Set.of("SPELL_MAGIC_ARROW", "SPELL_STONESKIN"), SpellDefinition.spells.keySet());
		// Seven heroes are loaded, but the chooser lists fewer, because it filters by town and by
		// the preference that start sets.
		assertEquals(Set.of("Ysolde", "Corvin", "Tibbet", "Marewen", "Aldric", "Brenna", "Oswin"), Hero.heroes.keySet());
		assertEquals("Extra Expert", MasteryType.MASTERY_EXTRA_EXPERT.getName());
		assertEquals("Ammo Cart", WarMachine.ammoCart.getName());
		assertEquals("Archer Commander", Specialization.HERO_SPEC_ARCHERS.getName());

		HeroChooser chooser = find(frame, HeroChooser.class, c -> true);
		// With the town selected at start, only these three heroes are listed.
		assertEquals(List.of("Corvin", "Tibbet", "Ysolde"), listed(chooser));
		@SuppressWarnings("unchecked")
		JList<Race> races = find(frame, JList.class, l -> !(l instanceof HeroChooser));
		onEdt(() -> {
			races.setSelectedValue(Race.TOWN_HEAVEN, false);
			return null;
		});
		assertEquals(List.of("Aldric", "Brenna"), listed(chooser));
	}

	@Test
	void showsTheSelectedHero() throws Exception {
		JFrame frame = start(STUB);
		HeroChooser chooser = find(frame, HeroChooser.class, c -> true);

		select(chooser, "Ysolde");
		// Each text must match a label exactly, including a shortened one such as Magic Ar..
		for (String text : new String[] { "Ysolde (Ysolde)", "Feather Mage", "20 - 29", "8 - 11", "0 - 3", "Ballista",
				"Magic Ar..", "Sorcery (Basic)", "Leadership (Basic)", "Quick Study" })
			assertNotNull(label(frame, text), text);

		select(chooser, "Tibbet");
		// Tibbet is expected to show the Wrong ID label.
		assertNotNull(label(frame, "Wrong ID"));

		select(chooser, "Corvin");
		// A red Chronicler(*) label marks Corvin's specialization as a custom one.
		assertEquals(Color.RED, label(frame, "Chronicler(*)").getForeground());
	}

	/**
	 * Reads the chooser model on the event thread and returns the internal names in model order.
	 */
	static List<String> listed(HeroChooser chooser) throws Exception {
		return onEdt(() -> {
			List<String> names = new ArrayList<>();
			for (int i = 0; i < chooser.getModel().getSize(); i++)
				names.add(chooser.getModel().getElementAt(i).InternalName);
			return names;
		});
	}

	static void select(HeroChooser chooser, String internalName) throws Exception {
		onEdt(() -> {
			// Selects the registry's instance, so this must run after loading; true scrolls the
			// list to it.
			chooser.setSelectedValue(Hero.heroes.get(internalName), true);
			return null;
		});
	}

	static JLabel label(JFrame frame, String text) throws Exception {
		// Returns the first label whose text equals text exactly, or null; callers check it with
		// assertNotNull.
		return onEdt(() -> find(frame, JLabel.class, l -> text.equals(l.getText())));
	}
}
