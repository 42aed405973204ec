/*
 * Main window of a hero designer, which lets the user browse hero definitions by town, view and
 * edit one hero, and save it back as XML. main builds the object on the Swing event thread, and
 * each constructor only opens a LoadUpProgressDialog, optionally with a start directory.
 * initialize builds the frame and every widget into fields, then ends with afterInit, which
 * creates the HeroChooser and wires the listeners. Selecting a hero runs the heroDetails listener,
 * which fills the widgets from the hero. applyEdits copies widget values back into the same Hero
 * object before a save or a specialization change.
 */
package de.prineria.heroes5designer;

import de.prineria.heroes5designer.enums.CreatureID;
import de.prineria.heroes5designer.enums.Race;
import de.prineria.heroes5designer.enums.Specialization;
import de.prineria.heroes5designer.enums.WarMachine;
import de.prineria.heroes5designer.gui.HeroChooser;
import de.prineria.heroes5designer.xml.Creature;
import de.prineria.heroes5designer.xml.Hero;
import de.prineria.heroes5designer.xml.HeroClass;
import de.prineria.heroes5designer.xml.Skill;
import de.prineria.heroes5designer.xml.SkillDefinition;
import de.prineria.heroes5designer.xml.SpellDefinition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * Every widget that is read or written after layout is kept in a field, so afterInit, the
 * listeners and applyEdits all reach the instances that initialize created.
 */
public class MainGui {

	private JFrame frame;
	private JPanel heroesPanel;
	private HeroChooser heroChooser;
	private JPanel racePanel;
	private JLabel faceIcon;
	private JLabel heroNameLabel;
	private JLabel specIcon;
	private JTextPane specDesc;
	/**
	 * The three skill slots are created in afterInit, not here, and skillDescs is sized from this
	 * array so index j always names a matching icon and text pair.
	 */
	private JLabel[] skillIcons = new JLabel[3];
	private JTextPane[] skillDescs = new JTextPane[skillIcons.length];
	private JPanel skillsIconsPanel;
	private JPanel skillsDescsPanel;
	private JSpinner spinnerOffence;
	private JSpinner spinnerDefence;
	private JSpinner spinnerWisdom;
	private JSpinner spinnerSpellPower;
	private JCheckBox checkScenarioHero;
	private JTextArea biography;
	private JLabel army1;
	private JLabel army2;
	private JLabel army3;
	/**
	 * Filled from army1 to army3 in afterInit; until then every entry is null.
	 */
	private JLabel[] armyLabels = new JLabel[3];
	private JLabel misc1;
	private JLabel misc2;
	/**
	 * Filled from misc1 and misc2 in afterInit; these two slots show war machines, spells and
	 * favored enemies in that priority.
	 */
	private JLabel[] miscLabels = new JLabel[2];
	/**
	 * Its title is rewritten by the chooser's model listener to show how many hero slots remain.
	 */
	private TitledBorder heroChooserBorder;
	private JComboBox<HeroClass> heroClassCombo;
	private JTextField textFieldPath;
	private JTextField textFieldModel;
	private JTextField textFieldAnimSet;
	private JTextField textFieldHeroCharacterArena;
	private JTextField textFieldHeroCharacterArenaMelee;
	private JTextField textFieldHeroCharacterAdventure;
	private JTextField textFieldHeroIndividualCamera;
	private JTextField textFieldCombatVisual;
	private JTextField textFieldSelection;
	private JTextField textFieldTrace;
	private JTextField textFieldAdventureMusic;
	private JComboBox<Race> heroTown;
	private JCheckBox checkHideInEditor;
	private JLabel statusLabel;
	private JMenuBar menu;
	private JCheckBoxMenuItem menuStandardHeroesOnly;
	/**
	 * Stored so the specialization click handler can redraw the details by calling
	 * valueChanged(null); the listener never reads its event argument, so null is accepted.
	 */
	private ListSelectionListener heroDetails;

	/**
	 * An optional first argument is passed on as the start directory. Construction runs on the
	 * event dispatch thread, and any exception is only printed.
	 */
	public static void main(String[] args) throws JAXBException {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					if (args != null && args.length > 0) {
						new MainGui(args[0]);
					} else {
						new MainGui();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Opens the loading dialog with the given directory; the frame and widget fields stay null
	 * until initialize runs.
	 */
	public MainGui(String dir) {
		openProgressDialog(dir);

	}

	/**
	 * Same as the other constructor with no start directory.
	 */
	public MainGui() {
		openProgressDialog(null);
	}

	private LoadUpProgressDialog openProgressDialog(String dir) {
		LoadUpProgressDialog progress = new LoadUpProgressDialog(this, dir);
		// A null parent centers the dialog on the screen.
		progress.setLocationRelativeTo(null);
		progress.setVisible(true);
		return progress;
	}

	/**
	 * Must run after initialize has created the widgets, since it reads army1, misc1,
	 * heroClassCombo, the skill panels and specIcon. It also creates heroChooser, so no code may
	 * use the chooser before this method.
	 */
	private void afterInit() {
		armyLabels[0] = army1;
		armyLabels[1] = army2;
		armyLabels[2] = army3;

		miscLabels[0] = misc1;
		miscLabels[1] = misc2;
		
		// The combo gets the hero classes in the iteration order of HeroClass.heroClasses. The
		// cast works because the combo was built with the no-argument constructor, which gives a
		// DefaultComboBoxModel.
		Iterator it = HeroClass.heroClasses.values().iterator();
		while (it.hasNext()) {
			HeroClass heroClass = (HeroClass) it.next();
			((DefaultComboBoxModel) heroClassCombo.getModel()).addElement(heroClass);
		}
		
		frame.setTitle("Heroes 5 Hero Designer v" + Constants.VERSION);
		statusLabel.setForeground(Color.GRAY);
		statusLabel.setText(Constants.path);
		// Makes the three skill icon and description pairs. Both panels use a three-row
		// GridLayout, so each pair lines up in one row.
		for (int i = 0; i < skillIcons.length; i++) {
			skillIcons[i] = new JLabel();
			skillIcons[i].setPreferredSize(new Dimension(250, 64));
			skillDescs[i] = new JTextPane();
			skillDescs[i].setBorder(BorderFactory.createLoweredBevelBorder());
			skillsIconsPanel.add(skillIcons[i]);
			skillsDescsPanel.add(skillDescs[i]);
		}
		// Clicking the specialization icon edits the selected hero's specialization in a
		// SpecializationDialog. The dialog's results are read right after setVisible returns, then
		// the dialog is disposed.
		specIcon.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				
				Hero hero = heroChooser.getSelectedValue();
				String nameFile = hero.SpecializationNameFileRef;
				String descFile = hero.SpecializationDescFileRef;
				String iconFile = hero.SpecializationIcon;
				
				SpecializationDialog dialog = new SpecializationDialog(frame, true, nameFile, descFile, iconFile);
				dialog.setVisible(true);
				Specialization spec = dialog.getSpecialization();
				nameFile = dialog.getNameRef();
				descFile = dialog.getDescRef();
				iconFile = dialog.getIconPath();
				dialog.dispose();
				// Cancel and a closed dialog give no specialization and leave the hero as it was.
				if (spec == null) {
					return;
				}
				// The shown edits are handed to the hero first, since the details are then shown
				// again from it.
				applyEdits(hero);
				hero.Specialization = spec;
				hero.SpecializationNameFileRef = nameFile;
				hero.SpecializationDescFileRef = descFile;
				hero.SpecializationIcon = iconFile;
				// After the new references are set, the hero reloads its specialization data, and
				// the details are redrawn from the changed hero.
				hero.loadSpecialization();
				heroDetails.valueChanged(null);
			}
		});
		// A right-click menu on the hero list whose Reload item rereads the selected hero's file
		// from Constants.path plus its definitionPath. It then rebuilds the chooser model and
		// selects the loaded hero. A JAXB error is only printed.
		final JPopupMenu heroChooserPopup = new JPopupMenu();
		JMenuItem heroChooserReload = new JMenuItem("Reload");
		heroChooserReload.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
				Hero hero = Hero.loadHero(Util.newFile(Constants.path + heroChooser.getSelectedValue().definitionPath));
				heroChooser.reloadModel();
				heroChooser.setSelectedValue(hero, true);
				} catch (JAXBException e1) {
					e1.printStackTrace();
				}
				
			}
		});
		heroChooserPopup.add(heroChooserReload);
		heroChooser = new HeroChooser();
		// The title shows the per-race maximum minus the number of heroes in the model, so with
		// three heroes listed it reads the constant minus 3. A repaint follows, since a changed
		// border title is not redrawn on its own.
		heroChooser.addPropertyChangeListener("model", new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				heroChooserBorder.setTitle("Number of hero slots left: "
						+ (Constants.MAX_NUMBER_OF_HEROES_PER_RACE - heroChooser.getModel().getSize()));
				frame.repaint();
			}
		});
		// The list first shows the Academy town, before any race is chosen in the race list.
		heroChooser.setShowOnly(Race.TOWN_ACADEMY);
		// The popup trigger is checked on both press and release, because platforms differ in
		// which of the two events reports it. The row under the pointer is selected first, so
		// Reload acts on the hero that was clicked.
		heroChooser.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				check(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				check(e);
			}

			public void check(MouseEvent e) {
				if (e.isPopupTrigger()) {
					heroChooser.setSelectedIndex(heroChooser.locationToIndex(e.getPoint()));
					heroChooserPopup.show(heroChooser, e.getX(), e.getY());
				}
			}
		});
		// The listener is stored in heroDetails in the same expression that registers it.
		heroChooser.addListSelectionListener(heroDetails = new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				Hero hero = heroChooser.getSelectedValue();
				// No selection, for example after the model has been rebuilt, leaves the details
				// as they were.
				if (hero == null) {
					return;
				}
				faceIcon.setIcon(new ImageIcon(hero.getFace()));
				// Shows the display name with the internal name in brackets, for example "Name
				// (INTERNAL)".
				heroNameLabel.setText(hero.getName() + " (" + hero.InternalName + ")");
				biography.setText(hero.getBiography());
				
				textFieldPath.setText(hero.definitionPath);
				textFieldAnimSet.setText(hero.AnimSet);
				textFieldCombatVisual.setText(hero.CombatVisual);
				textFieldHeroCharacterAdventure.setText(hero.HeroCharacterAdventure);
				textFieldHeroCharacterArena.setText(hero.HeroCharacterArena);
				textFieldHeroCharacterArenaMelee.setText(hero.HeroCharacterArenaMelee);
				textFieldHeroIndividualCamera.setText(hero.HeroIndividualCamera);
				textFieldModel.setText(hero.Model);
				textFieldAdventureMusic.setText(hero.AdventureMusic);
				textFieldSelection.setText(hero.Selection);
				textFieldTrace.setText(hero.Trace);
				
				spinnerDefence.setValue(hero.Defence);
				spinnerOffence.setValue(hero.Offence);
				// The Wisdom spinner shows the hero's Knowledge value.
				spinnerWisdom.setValue(hero.Knowledge);
				spinnerSpellPower.setValue(hero.Spellpower);
				checkScenarioHero.setSelected(hero.ScenarioHero);
				checkHideInEditor.setSelected(hero.HideInEditor);
				
				heroClassCombo.setSelectedItem(hero.Class);
				heroTown.setSelectedItem(hero.TownType);
				
				
				// A missing specialization is replaced on the hero object itself, so the town
				// lookups below get a value and a later save writes it.
				if (hero.Specialization == null) {
					hero.Specialization = Specialization.HERO_SPEC_NONE;
				}
				// When the name reference and icon match a built-in specialization, the enum's
				// image, name and description are shown in black. Otherwise the hero's own loaded
				// specIcon, specName and specDesc are shown in red, with "(*)" after the name.
				Specialization defaultSpec = Specialization.getDefault(hero.SpecializationNameFileRef, hero.SpecializationIcon);
				if (defaultSpec != null) {
					specIcon.setIcon(new ImageIcon(hero.Specialization.getImage().getScaledInstance(64, 64, Image.SCALE_DEFAULT)));
					specIcon.setText(hero.Specialization.getName());
					specIcon.setToolTipText(hero.Specialization.toString());
					specDesc.setText(hero.Specialization.getDescription());
					specIcon.setForeground(Color.BLACK);
				} else {
					specIcon.setIcon(new ImageIcon(hero.specIcon.getScaledInstance(64, 64, Image.SCALE_DEFAULT)));
					specIcon.setText(hero.specName + "(*)");
					specIcon.setToolTipText("This is a custom specialization");
					specIcon.setForeground(Color.RED);
					specDesc.setText(hero.specDesc);
				}
				// name and description may both sit in the name text; split them apart
				if (specDesc.getText().trim().length() <= 1 && specIcon != null && specIcon.getText() != null && specIcon.getText().contains("<br>")) {
					try {
						String text = specIcon.getText();

						String NAME_KEY_START = "Specialization: ";
						String NAME_KEY_END = "<br><br>";

						String DESC_KEY = "<body_bright>";

						String specNameStr = text.substring(text.indexOf(NAME_KEY_START) + NAME_KEY_START.length(), text.indexOf(NAME_KEY_END));
						String specDescStr = text.substring(text.indexOf(DESC_KEY) + DESC_KEY.length(), text.length());

						specIcon.setText(specNameStr);
						specDesc.setText(specDescStr);

					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}

				// The starting creatures depend on the town and the specialization. Index i
				// addresses armyLabels, so the returned array must not be longer than three.
				CreatureID[] startingCreatures = hero.TownType.getStartingCreatures(hero.Specialization);
				
				for (int i = 0; i < startingCreatures.length; i++) {
					Map.Entry<Integer, Integer> range = hero.TownType.getStartingCreatureRange(i, hero.Specialization);
					// An entry with equal bounds shows a single number. Otherwise the entry's
					// key=value text becomes a range, so 10=20 is shown as "10 - 20".
					if (Objects.equals(range.getKey(), range.getValue())) {
						armyLabels[i].setText(range.getKey().toString());
					} else {
						armyLabels[i].setText(range.toString().replaceAll("=", " - "));
					}
					armyLabels[i].setIcon(new ImageIcon(startingCreatures[i].getCreature().face64));
					armyLabels[i].setToolTipText(startingCreatures[i].getCreature().name);
				}
				// The misc slots are cleared first, so a hero with fewer items does not keep the
				// previous hero's icons.
				for (int i = 0; i < miscLabels.length; i++) {
					miscLabels[i].setIcon(null);
					miscLabels[i].setText(null);
					miscLabels[i].setToolTipText(null);
				}
				// fill the misc slots with war machines first, then spells, then favored enemies
				int spellIndex = 0, favoriteEnemyIndex = 0;
				boolean balista = false, firstAidTent = false, ammoCart = false;
				// Each pass fills one slot with the first unused item in priority order; the flags
				// make sure each war machine is taken only once. For example, a hero with Ballista
				// and one spell gets the ballista in slot 0 and the spell in slot 1. A spell or
				// enemy whose definition is missing shows "Wrong ID" with the fail image.
				for (int i = 0; i < miscLabels.length; i++) {
					String name = null, tooltip = null;
					BufferedImage image = null;
					if (hero.Ballista && !balista) {
						name = WarMachine.balista.getName();
						tooltip = WarMachine.balista.getDescription();
						image = WarMachine.balista.getImage();
						balista = true;
					} else if (hero.FirstAidTent && !firstAidTent) {
						name = WarMachine.firstAidTent.getName();
						tooltip = WarMachine.firstAidTent.getDescription();
						image = WarMachine.firstAidTent.getImage();
						firstAidTent = true;
					} else if (hero.AmmoCart && !ammoCart) {
						name = WarMachine.ammoCart.getName();
						tooltip = WarMachine.ammoCart.getDescription();
						image = WarMachine.ammoCart.getImage();
						ammoCart = true;
					} else if (hero.spells.size() > spellIndex) {
						SpellDefinition spell = hero.spells.get(spellIndex);
						if (spell == null) {
							name = "Wrong ID";
							tooltip = "There is no spell definition for the given ID. See GameMechanics/RefTables/UndividedSpells.xdb";
							image = Util.getFailImage();
						} else {
							name = spell.getName();
							tooltip = spell.getDescription();
							image = spell.getImage();
						}
						spellIndex++;
					} else if (hero.favoriteEnemies.size() > favoriteEnemyIndex) {
						Creature creature = hero.favoriteEnemies.get(favoriteEnemyIndex).getCreature();
						if (creature == null) {
							name = "Wrong ID";
							tooltip = "There is no creature definition for the given ID.";
							image = Util.getFailImage();
						} else {
							name = Util.getFavoredString();
							tooltip = creature.name;
							image = creature.face;
						}
						favoriteEnemyIndex++;
					}
					// Names longer than 10 characters are cut to 8 characters plus "..", so "Mass
					// Haste Spell" becomes "Mass Has..".
					if (name != null && name.length() > 10)
						name = name.substring(0, 8) + "..";
					miscLabels[i].setText(name);
					miscLabels[i].setToolTipText(tooltip);
					// A slot with no image keeps the null icon set during clearing.
					if (image != null)
						miscLabels[i].setIcon(new ImageIcon(image.getScaledInstance(64, 64, Image.SCALE_DEFAULT)));
				}
				// With only two slots, all three war machines can never fit. Items left over are
				// reported only on standard output, by comparing the counters with the list sizes.
				if (hero.Ballista && hero.FirstAidTent && hero.AmmoCart) {
					System.out.println("Warning: " + hero.InternalName + " has too many war machines.");
				}
				if (hero.spells.size() > spellIndex)
					System.out.println("Warning: " + hero.InternalName + " has too many spells.");
				if (hero.favoriteEnemies.size() > favoriteEnemyIndex)
					System.out.println("Warning: " + hero.InternalName + " has too many favored enemies.");

				// All skill slots are cleared, so fewer skills than slots leaves the rest empty.
				for (int j = 0; j < skillIcons.length; j++) {
					skillIcons[j].setIcon(null);
					skillIcons[j].setText(null);
					skillDescs[j].setText(null);
				}
				// Three parallel lists hold the primary skill first, then the skills, then the
				// perks; only the first three entries are shown. A hero with a primary skill, two
				// skills and one perk therefore shows no perk.
				List<Icon> icons = new ArrayList<>();
				List<String> names = new ArrayList<>();
				List<String> descs = new ArrayList<>();
				icons.add(new ImageIcon(hero.PrimarySkill.getImage().getScaledInstance(64, 64, Image.SCALE_DEFAULT)));
				names.add(hero.PrimarySkill.getName());
				descs.add(hero.PrimarySkill.getDescription());
				if (hero.skills != null)
					for (Skill skill : hero.skills) {
						icons.add(new ImageIcon(skill.getImage().getScaledInstance(64, 64, Image.SCALE_DEFAULT)));
						names.add(skill.getName());
						descs.add(skill.getDescription());
					}
				if (hero.perks != null)
					for (SkillDefinition perk : hero.perks) {
						icons.add(new ImageIcon(perk.getImage(1).getScaledInstance(64, 64, Image.SCALE_DEFAULT)));
						names.add(perk.getName(0));
						descs.add(perk.getDescription(0));
					}
				for (int j = 0; j < skillIcons.length; j++) {
					if (j < icons.size()) {
						skillIcons[j].setIcon(icons.get(j));
						skillIcons[j].setText(names.get(j));
					}
				}
				for (int j = 0; j < skillDescs.length; j++) {
					if (j < descs.size())
						skillDescs[j].setText(descs.get(j));
				}
			}
		});

		// The chooser is placed in the horizontally scrolling strip built by initialize.
		heroesPanel.add(heroChooser);
		// The race list holds every Race in enum declaration order, and choosing a race filters
		// the chooser to that race.
		DefaultListModel<Race> model = new DefaultListModel<Race>();
		it = EnumSet.allOf(Race.class).iterator();
		while (it.hasNext()) {
			Race r = (Race) it.next();
			model.addElement(r);
		}
		final JList<Race> list = new JList<Race>(model);
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				heroChooser.setShowOnly(list.getSelectedValue());
			}
		});
		racePanel.add(list);
		// The menu check box is set from the chooser's current state before its listener is
		// attached, and toggling it afterwards changes the chooser's filter.
		menuStandardHeroesOnly.setSelected(heroChooser.isStandardHeroesOnly());
		menuStandardHeroesOnly.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				heroChooser.setStandardHeroesOnly(menuStandardHeroesOnly.isSelected());
				
			}
		});
	}

	/**
	 * Hands the values shown in the detail widgets back to the hero, so that a save writes them.
	 */
	private void applyEdits(Hero hero) {
		// Copies each editable widget into the hero field of the same meaning, with the Wisdom
		// spinner going to Knowledge. Spinners made with the no-argument constructor hold Integer
		// values, which makes the casts valid. The name, biography and specialization are not read
		// here.
		hero.definitionPath = textFieldPath.getText();
		hero.Model = textFieldModel.getText();
		hero.AnimSet = textFieldAnimSet.getText();
		hero.HeroCharacterArena = textFieldHeroCharacterArena.getText();
		hero.HeroCharacterArenaMelee = textFieldHeroCharacterArenaMelee.getText();
		hero.HeroCharacterAdventure = textFieldHeroCharacterAdventure.getText();
		hero.HeroIndividualCamera = textFieldHeroIndividualCamera.getText();
		hero.CombatVisual = textFieldCombatVisual.getText();
		hero.Selection = textFieldSelection.getText();
		hero.Trace = textFieldTrace.getText();
		hero.AdventureMusic = textFieldAdventureMusic.getText();
		hero.Offence = (Integer) spinnerOffence.getValue();
		hero.Defence = (Integer) spinnerDefence.getValue();
		hero.Spellpower = (Integer) spinnerSpellPower.getValue();
		hero.Knowledge = (Integer) spinnerWisdom.getValue();
		hero.ScenarioHero = checkScenarioHero.isSelected();
		hero.HideInEditor = checkHideInEditor.isSelected();
		hero.TownType = (Race) heroTown.getSelectedItem();
		hero.Class = (HeroClass) heroClassCombo.getSelectedItem();
	}

	/**
	 * A repeated call disposes the earlier window instead of leaving it open. Closing the frame
	 * exits the whole program.
	 */
	void initialize() {
		if (frame != null) {
			frame.dispose();
		}
		frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		racePanel = new JPanel();
		frame.getContentPane().add(racePanel, BorderLayout.WEST);

		statusLabel = new JLabel();
		frame.getContentPane().add(statusLabel, BorderLayout.NORTH);

		JPanel centerPanel = new JPanel();
		frame.getContentPane().add(centerPanel, BorderLayout.CENTER);
		centerPanel.setLayout(new BorderLayout(0, 0));

		JPanel heroChooserPanel = new JPanel();
		heroChooserPanel.setLayout(new BorderLayout(0, 0));
		// This starting title is replaced by the chooser's model listener once the chooser exists.
		heroChooserBorder = new TitledBorder(null, "Number of hero slots left", TitledBorder.LEADING, TitledBorder.TOP, null, null);
		heroChooserPanel.setBorder(heroChooserBorder);
		centerPanel.add(heroChooserPanel, BorderLayout.NORTH);

		JScrollPane heroesScrollPane = new JScrollPane();
		// The hero strip scrolls only horizontally.
		heroesScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		heroesScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		heroChooserPanel.add(heroesScrollPane, BorderLayout.CENTER);

		heroesPanel = new JPanel();
		heroesPanel.setSize(0, 100);
		heroesScrollPane.setViewportView(heroesPanel);

		JScrollPane centerScrollPane = new JScrollPane();
		centerScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		centerScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		JPanel centerContentPanel = new JPanel();
		centerScrollPane.setViewportView(centerContentPanel);

		centerPanel.add(centerScrollPane, BorderLayout.CENTER);
		centerContentPanel.setLayout(new BorderLayout(0, 0));

		JPanel heroDetailsPanel = new JPanel();
		centerContentPanel.add(heroDetailsPanel);
		heroDetailsPanel.setLayout(new BorderLayout(0, 0));

		JPanel leftPanel = new JPanel();
		heroDetailsPanel.add(leftPanel, BorderLayout.WEST);

		JPanel facePanel = new JPanel();
		leftPanel.add(facePanel);
		facePanel.setLayout(new BorderLayout(0, 0));

		faceIcon = new JLabel();
		faceIcon.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
		faceIcon.setPreferredSize(new Dimension(128, 128));
		facePanel.add(faceIcon, BorderLayout.NORTH);

		JPanel statsPanel = new JPanel();
		facePanel.add(statsPanel, BorderLayout.CENTER);
		// A two-column grid with as many rows as needed, so each label must be added directly
		// before its spinner.
		statsPanel.setLayout(new GridLayout(0, 2, 0, 0));
		
		JPanel optionsPanel = new JPanel();
		facePanel.add(optionsPanel, BorderLayout.SOUTH);
		optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));
		
		checkScenarioHero = new JCheckBox("Scenario Hero");
		optionsPanel.add(checkScenarioHero);
		
		checkHideInEditor = new JCheckBox("Hide in Editor");
		optionsPanel.add(checkHideInEditor);
		optionsPanel.add(new JLabel("Town:"));
		// The town combo offers every Race value, 12 rows at a time.
		heroTown = new JComboBox<Race>(Util.enumToArray(Race.class));
		heroTown.setMaximumRowCount(12);
		optionsPanel.add(heroTown);
		optionsPanel.add(new JLabel("Class:"));
		// Left empty here; afterInit fills it with the loaded hero classes.
		heroClassCombo = new JComboBox<HeroClass>();
		heroClassCombo.setMaximumRowCount(12);
		optionsPanel.add(heroClassCombo);
		
		JLabel lblAttack = new JLabel("Attack");
		statsPanel.add(lblAttack);

		spinnerOffence = new JSpinner();
		statsPanel.add(spinnerOffence);

		JLabel lblDefence = new JLabel("Defence");
		statsPanel.add(lblDefence);

		spinnerDefence = new JSpinner();
		statsPanel.add(spinnerDefence);

		JLabel lblSpellpower = new JLabel("SpellPower");
		statsPanel.add(lblSpellpower);

		spinnerSpellPower = new JSpinner();
		statsPanel.add(spinnerSpellPower);

		JLabel lblWisdom = new JLabel("Wisdom");
		statsPanel.add(lblWisdom);

		spinnerWisdom = new JSpinner();
		statsPanel.add(spinnerWisdom);

		JPanel rightPanel = new JPanel();
		heroDetailsPanel.add(rightPanel, BorderLayout.CENTER);
		rightPanel.setLayout(new BorderLayout(0, 0));

		JPanel descPanel = new JPanel();
		rightPanel.add(descPanel);
		descPanel.setLayout(new BorderLayout(0, 0));

		JPanel specPanel = new JPanel();
		descPanel.add(specPanel, BorderLayout.NORTH);
		specPanel.setLayout(new BorderLayout(0, 0));

		specIcon = new JLabel();
		specIcon.setPreferredSize(new Dimension(250, 64));
		specPanel.add(specIcon, BorderLayout.WEST);

		specDesc = new JTextPane();
		specDesc.setBorder(BorderFactory.createLoweredBevelBorder());
		// The specialization text and the biography are read-only, so applyEdits never reads them.
		specDesc.setEditable(false);
		specPanel.add(specDesc, BorderLayout.CENTER);

		JPanel bioPanel = new JPanel();
		bioPanel.setLayout(new BorderLayout(0, 0));
		descPanel.add(bioPanel, BorderLayout.CENTER);

		JPanel biographyPanel = new JPanel();
		biographyPanel.setLayout(new BorderLayout(0, 0));
		biographyPanel.setBorder(new TitledBorder(null, "Biography", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		bioPanel.add(biographyPanel, BorderLayout.CENTER);

		biography = new JTextArea();
		biography.setWrapStyleWord(true);
		biography.setLineWrap(true);
		biography.setEditable(false);
		biography.setBorder(BorderFactory.createLoweredBevelBorder());
		biographyPanel.add(biography, BorderLayout.CENTER);
		JPanel fieldsOuterPanel = new JPanel();
		bioPanel.add(fieldsOuterPanel, BorderLayout.EAST);
		
		JPanel fieldsPanel = new JPanel();
		fieldsPanel.setLayout(new BoxLayout(fieldsPanel, BoxLayout.Y_AXIS));
		fieldsOuterPanel.add(fieldsPanel);
		
		fieldsPanel.add(new JLabel("Path:"));
		textFieldPath = new JTextField(60);
		fieldsPanel.add(textFieldPath);
		fieldsPanel.add(new JLabel("Model:"));
		textFieldModel = new JTextField(40);
		fieldsPanel.add(textFieldModel);
		fieldsPanel.add(new JLabel("AnimSet:"));
		textFieldAnimSet = new JTextField(40);
		fieldsPanel.add(textFieldAnimSet);
		
		fieldsPanel.add(new JLabel("HeroCharacterArena:"));
		textFieldHeroCharacterArena = new JTextField(40);
		fieldsPanel.add(textFieldHeroCharacterArena);
		
		fieldsPanel.add(new JLabel("HeroCharacterArenaMelee:"));
		textFieldHeroCharacterArenaMelee = new JTextField(40);
		fieldsPanel.add(textFieldHeroCharacterArenaMelee);
		
		fieldsPanel.add(new JLabel("HeroCharacterAdventure:"));
		textFieldHeroCharacterAdventure = new JTextField(40);
		fieldsPanel.add(textFieldHeroCharacterAdventure);
	
		
		fieldsPanel.add(new JLabel("HeroIndividualCamera:"));
		textFieldHeroIndividualCamera = new JTextField(40);
		fieldsPanel.add(textFieldHeroIndividualCamera);
		
		fieldsPanel.add(new JLabel("CombatVisual:"));
		textFieldCombatVisual = new JTextField(40);
		fieldsPanel.add(textFieldCombatVisual);
		
		fieldsPanel.add(new JLabel("Selection:"));
		textFieldSelection = new JTextField(40);
		fieldsPanel.add(textFieldSelection);
		
		fieldsPanel.add(new JLabel("Trace:"));
		textFieldTrace = new JTextField(40);
		fieldsPanel.add(textFieldTrace);
		
		fieldsPanel.add(new JLabel("AdventureMusic:"));
		textFieldAdventureMusic = new JTextField(40);
		fieldsPanel.add(textFieldAdventureMusic);
		
		
		
		
		heroNameLabel = new JLabel();
		heroNameLabel.setFont(new Font("TimesRoman", Font.BOLD, 24));
		heroNameLabel.setBorder(new BevelBorder(BevelBorder.RAISED, null, null, null, null));
		heroNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		rightPanel.add(heroNameLabel, BorderLayout.NORTH);

		JPanel bottomPanel = new JPanel();
		centerContentPanel.add(bottomPanel, BorderLayout.SOUTH);
		bottomPanel.setLayout(new BorderLayout(0, 0));

		JPanel skillsPanel = new JPanel();
		skillsPanel.setBorder(new TitledBorder(null, "Skills and Perks", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		bottomPanel.add(skillsPanel);
		skillsPanel.setLayout(new BorderLayout(0, 0));

		skillsIconsPanel = new JPanel();
		skillsPanel.add(skillsIconsPanel, BorderLayout.WEST);
		// Three rows, matching the three skill slots that afterInit adds.
		skillsIconsPanel.setLayout(new GridLayout(3, 1, 0, 0));

		skillsDescsPanel = new JPanel();
		skillsPanel.add(skillsDescsPanel, BorderLayout.CENTER);
		skillsDescsPanel.setLayout(new GridLayout(3, 1, 0, 0));

		JPanel armyPanel = new JPanel();
		armyPanel.setBorder(new TitledBorder(null, "Army and Spells", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		bottomPanel.add(armyPanel, BorderLayout.EAST);
		// A three-column grid: the three army labels fill the first row, and the two misc labels
		// and the save button fill the second.
		armyPanel.setLayout(new GridLayout(0, 3, 0, 0));

		army1 = new JLabel();
		army1.setVerticalTextPosition(SwingConstants.BOTTOM);
		army1.setHorizontalTextPosition(SwingConstants.CENTER);
		armyPanel.add(army1);

		army2 = new JLabel();
		army2.setVerticalTextPosition(SwingConstants.BOTTOM);
		army2.setHorizontalTextPosition(SwingConstants.CENTER);
		armyPanel.add(army2);

		army3 = new JLabel();
		army3.setVerticalTextPosition(SwingConstants.BOTTOM);
		army3.setHorizontalTextPosition(SwingConstants.CENTER);
		armyPanel.add(army3);

		misc1 = new JLabel();
		misc1.setVerticalTextPosition(SwingConstants.BOTTOM);
		misc1.setHorizontalTextPosition(SwingConstants.CENTER);
		armyPanel.add(misc1);

		misc2 = new JLabel();
		misc2.setVerticalTextPosition(SwingConstants.BOTTOM);
		misc2.setHorizontalTextPosition(SwingConstants.CENTER);
		armyPanel.add(misc2);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1, 1, 5, 5));
		armyPanel.add(buttonPanel);

		// Saving first copies the widget values into the selected hero, so the XML holds what is
		// shown. The file chooser proposes Constants.path plus the Path field's value. On cancel
		// nothing is written, but the edits stay in the in-memory hero.
		JButton btnSave = new JButton("Save");
		btnSave.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					applyEdits(heroChooser.getSelectedValue());
					JAXBContext context = Util.getJAXBContext();
					File file = Util.newFile(Constants.path + heroChooser.getSelectedValue().definitionPath);
					JFileChooser fileChooser = new JFileChooser(file.getParentFile());
					fileChooser.setSelectedFile(file);
					int result = fileChooser.showSaveDialog(frame);
					if (result == JFileChooser.APPROVE_OPTION) {
						file = fileChooser.getSelectedFile();
						// Makes the chosen file writable before marshalling; the returned flag is
						// not checked.
						file.setWritable(true);
						Marshaller m = context.createMarshaller();
						// The selected hero object is written as indented UTF-8 XML through the
						// shared JAXB context. Marshalling errors are printed and shown.
						m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
						m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
						m.marshal(heroChooser.getSelectedValue(), file);
						JOptionPane.showMessageDialog(frame, "Done");

					}
				} catch (JAXBException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(frame, "Saving failed: " + e1);
				}
			}
		});
		buttonPanel.add(btnSave);

		menu = new JMenuBar();
		JMenu menuFile = new JMenu("File");
		JMenuItem menuFileChangeDirectory = new JMenuItem("Change Directory");
		// Hides the window and opens the loading dialog again with the current path.
		menuFileChangeDirectory.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.setVisible(false);
				openProgressDialog(Constants.path);
			}
		});
		JMenuItem menuFileQuit = new JMenuItem("Quit");
		menuFileQuit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
			}
		});
		JMenuItem menuExport = new JMenuItem("Export to Ingame Hero-Info Manual");
		menuExport.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(null, "Not implemented yet.");

			}
		});
		menuFile.add(menuFileChangeDirectory);
		menuFile.addSeparator();
		menuFile.add(menuExport);
		menuFile.addSeparator();
		menuFile.add(menuFileQuit);
		menu.add(menuFile);
		JMenu menuDisplay = new JMenu("Display");
		// This item controls the chooser's standard-heroes filter, which afterInit connects.
		menuStandardHeroesOnly = new JCheckBoxMenuItem("Show Multiplayer Heroes Only");
		menuDisplay.add(menuStandardHeroesOnly);
		menu.add(menuDisplay);
		frame.setJMenuBar(menu);
		// pack is followed by a fixed 1500 by 930 size. The content's preferred size of 1150 by
		// 730 makes the center scroll pane show scrollbars when the window is smaller.
		frame.pack();
		frame.setSize(1500, 930);
		centerContentPanel.setPreferredSize(new Dimension(1150, 730));
		frame.setVisible(true);
		// The window is centered after it is shown.
		frame.setLocationRelativeTo(null);
		// Runs last, since it needs every widget created above.
		afterInit();
	}
}
