/*
 * Tests game rules that need no window: starting armies per specialization type, how default
 * specializations are recognized by their files, and the order in the specialization chooser. It
 * also tests skill texts per mastery and file lookup that ignores letter case. loadSpecializations
 * loads the specializations once from the stub folder and sets Constants.path, which every test in
 * the class relies on.
 */
package de.prineria.heroes5designer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.prineria.heroes5designer.enums.CreatureID;
import de.prineria.heroes5designer.enums.Race;
import de.prineria.heroes5designer.enums.Specialization;
import de.prineria.heroes5designer.enums.SpecializationType;
import de.prineria.heroes5designer.gui.SpecializationChooser;
import de.prineria.heroes5designer.xml.SkillDefinition;

import java.io.File;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JProgressBar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RulesTest {

	@BeforeAll
	static void loadSpecializations() throws Exception {
		// Sets the static path directly instead of going through MainGui, so every later test in
		// the class resolves files under the stub.
		Constants.path = TestGame.STUB.getCanonicalPath();
		// A LoadProgress on a progress bar that is never shown meets the parameter that
		// loadResources needs.
		Specialization.loadResources(new LoadProgress(new JProgressBar()));
	}

	@Test
	void startingArmyDependsOnTheSpecializationType() {
		// Normal: the three tiers, the third as a range from 0
		assertArrayEquals(new CreatureID[] { CreatureID.CREATURE_GREMLIN, CreatureID.CREATURE_STONE_GARGOYLE,
				CreatureID.CREATURE_IRON_GOLEM }, Race.TOWN_ACADEMY.getStartingCreatures(Specialization.HERO_SPEC_FEATHER_MAGE));
		// A range is a pair of minimum and maximum count; the first argument is the slot, from 0
		// to 2.
		assertEquals(new SimpleEntry<>(20, 29), Race.TOWN_ACADEMY.getStartingCreatureRange(0, Specialization.HERO_SPEC_FEATHER_MAGE));
		assertEquals(new SimpleEntry<>(8, 11), Race.TOWN_ACADEMY.getStartingCreatureRange(1, Specialization.HERO_SPEC_FEATHER_MAGE));
		assertEquals(new SimpleEntry<>(0, 3), Race.TOWN_ACADEMY.getStartingCreatureRange(2, Specialization.HERO_SPEC_FEATHER_MAGE));
		// Creature1 and Creature2: all three slots hold that tier, with its range
		assertArrayEquals(new CreatureID[] { CreatureID.CREATURE_GREMLIN, CreatureID.CREATURE_GREMLIN,
				CreatureID.CREATURE_GREMLIN }, Race.TOWN_ACADEMY.getStartingCreatures(Specialization.HERO_SPEC_GREMLINS));
		// Slot 2 gets the first tier's 20 - 29, the same range slot 0 has with Feather Mage.
		assertEquals(new SimpleEntry<>(20, 29), Race.TOWN_ACADEMY.getStartingCreatureRange(2, Specialization.HERO_SPEC_GREMLINS));
		// The Heaven archers specialization gives 7 - 9 in slot 0.
		assertEquals(new SimpleEntry<>(7, 9), Race.TOWN_HEAVEN.getStartingCreatureRange(0, Specialization.HERO_SPEC_ARCHERS));
		// Creature3: the third tier everywhere, with the larger third-tier range
		assertEquals(CreatureID.CREATURE_FOOTMAN, Race.TOWN_HEAVEN.getStartingCreatures(Specialization.HERO_SPEC_FOOTMEN)[0]);
		assertEquals(new SimpleEntry<>(5, 6), Race.TOWN_HEAVEN.getStartingCreatureRange(0, Specialization.HERO_SPEC_FOOTMEN));
		// Creature4: the specialization's creature takes the third slot, exactly one
		assertEquals(CreatureID.CREATURE_MAGI, Race.TOWN_ACADEMY.getStartingCreatures(Specialization.HERO_SPEC_MAGES)[2]);
		assertEquals(new SimpleEntry<>(1, 1), Race.TOWN_ACADEMY.getStartingCreatureRange(2, Specialization.HERO_SPEC_MAGES));
		// a custom specialization gets the town's tiers
		assertEquals(CreatureID.CREATURE_FOOTMAN, Race.TOWN_HEAVEN.getStartingCreatures(Specialization.HERO_SPEC_NONE)[2]);
	}

	@Test
	void defaultSpecializationIsFoundByItsFilesAndCustomOnesAreNot() {
		String name = "/Text/Game/Heroes/Specializations/Academy/feather_mage/Name.txt";
		String icon = "/Textures/HeroScreen/Specializations/Academy/feather_mage.xdb#xpointer(/Texture)";
		// Matching ignores case, so the upper-cased name still finds Feather Mage.
		assertEquals(Specialization.HERO_SPEC_FEATHER_MAGE, Specialization.getDefault(name.toUpperCase(), icon));
		// The three-argument form also checks the description file, given here in lower case.
		assertEquals(Specialization.HERO_SPEC_FEATHER_MAGE, Specialization.getDefault(name,
				"/text/game/heroes/specializations/academy/feather_mage/Description.txt", icon));
		// a name and an icon of two different specializations
		assertNull(Specialization.getDefault(name, "/Textures/HeroScreen/Specializations/Academy/Artisan.xdb"));
		assertNull(Specialization.getDefault(name, "/Text/Game/Heroes/Specializations/Academy/Artisan/Description.txt", icon));
		// Files outside the default specialization folders give null, which is how a custom
		// specialization is told apart.
		assertNull(Specialization.getDefault("/Text/Game/Heroes/Specializations/Custom/Chronicler/Name.txt",
				"/Textures/HeroScreen/Specializations/Custom/Chronicler.xdb#xpointer(/Texture)"));
		// the icon is also searched under UI, with the underscores dropped
		assertEquals("/UI/H5A2/Icons/Heroes_Specializations/ArcherCommander.(Texture).xdb",
				Specialization.HERO_SPEC_ARCHERS.getIconPath());
		// a specialization without files shows the fail image
		assertNotNull(Specialization.HERO_SPEC_NONE.getImage());
	}

	@Test
	void specializationsAreListedByNameWithTheNamelessAfterThem() {
		// The chooser is built directly from the specializations loaded in loadSpecializations.
		SpecializationChooser chooser = new SpecializationChooser();
		List<Specialization> academy = new ArrayList<>();
		for (int i = 0; i < chooser.getModel().getSize(); i++) {
			Specialization spec = chooser.getModel().getElementAt(i);
			if (spec.getRace() == Race.TOWN_ACADEMY && spec.getType() == SpecializationType.Normal)
				academy.add(spec);
		}
		// only Feather Mage has a name file here
		assertEquals(List.of(Specialization.HERO_SPEC_FEATHER_MAGE, Specialization.HERO_SPEC_DISRUPTER,
				Specialization.HERO_SPEC_INEXHAUSTIBLE, Specialization.HERO_SPEC_RADIANT,
				Specialization.HERO_SPEC_WEILDER_OF_FIRE), academy);
		// Comparing an element with itself must give 0.
		assertEquals(0, Specialization.comparator.compare(Specialization.HERO_SPEC_RADIANT, Specialization.HERO_SPEC_RADIANT));
	}

	@Test
	void skillTextsAndIconsFollowTheAskedMastery() throws Exception {
		// Skills are loaded here, relying on Constants.path set in loadSpecializations.
		SkillDefinition.loadResources(new LoadProgress(new JProgressBar()));
		SkillDefinition sorcery = SkillDefinition.skills.get("HERO_SKILL_SORCERY");
		// an index past the textures gets the fail image, the others still their own
		assertSame(Util.getFailImage(), sorcery.getImage(9));
		assertNotSame(Util.getFailImage(), sorcery.getImage(1));
		// Compares one pixel to tell the two textures apart.
		assertNotEquals(sorcery.getImage(1).getRGB(0, 0), sorcery.getImage(2).getRGB(0, 0));
		// The mastery index picks the text: 0 gives Basic and 1 gives Advanced.
		assertEquals("Sorcery (Basic)", sorcery.getName(0));
		assertEquals("Sorcery (Advanced)", sorcery.getName(1));
		assertEquals("Sorcery at Basic mastery.", sorcery.getDescription(0));
		assertEquals("Sorcery at Advanced mastery.", sorcery.getDescription(1));
	}

	@Test
	void filesAreFoundWhateverTheirCase() throws Exception {
		File found = Util.newFile(Constants.path + "/TEXT/game/heroes/PERSONS/academy/ysolde/name.TXT");
		assertTrue(found.exists());
		// The file found carries the letter case stored on disk, not the case that was asked for.
		assertEquals(new File(Constants.path, "Text/Game/Heroes/Persons/Academy/Ysolde/Name.txt").getPath(), found.getPath());
		// A missing file still yields a File object, just one that does not exist.
		assertFalse(Util.newFile(Constants.path + "/Text/Nowhere.txt").exists());
		// Returns the first path in the array that exists, exactly as it was given, not in its
		// on-disk case.
		assertEquals("/text/game/creatures/warmachines/ballista.txt", Util.getFirstExistingFile(new String[] {
				"/Text/Nowhere.txt", "/text/game/creatures/warmachines/ballista.txt" }));
	}
}
