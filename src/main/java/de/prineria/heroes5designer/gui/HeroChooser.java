/*
 * Shows heroes as a wrapping list of small face icons with short names, filtered by town and,
 * optionally, to standard heroes only. The two filter fields are set through their setters, and
 * each setter calls reloadModel, which rebuilds the model from Hero.heroes, sorts it with
 * Hero.comparator and reapplies the list settings. The standard-only flag is stored in user
 * preferences under STANDARD_HEROES_ONLY and defaults to true. The constructor loads no model, so
 * the list stays empty until setShowOnly or reloadModel runs.
 */
package de.prineria.heroes5designer.gui;

import de.prineria.heroes5designer.Util;
import de.prineria.heroes5designer.enums.Race;
import de.prineria.heroes5designer.xml.Hero;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class HeroChooser extends JList<Hero> {
	private static final long serialVersionUID = 2949613655536561866L;

	/**
	 * Town filter; Race.TOWN_NO_TYPE means every town is shown.
	 */
	private Race showOnly;

	private boolean standardHeroesOnly;

	private final Preferences prefs = Preferences.userNodeForPackage(HeroChooser.class);

	public HeroChooser() {
		standardHeroesOnly = prefs.getBoolean("STANDARD_HEROES_ONLY", true);
	}

	public void setShowOnly(final Race heroClass) {
		showOnly = heroClass;
		reloadModel();
	}

	public void setStandardHeroesOnly(final boolean enabled) {
		standardHeroesOnly = enabled;
		prefs.putBoolean("STANDARD_HEROES_ONLY", enabled);
		reloadModel();
	}

	public boolean isStandardHeroesOnly() {
		return standardHeroesOnly;
	}

	public void reloadModel() {
		DefaultListModel<Hero> model = new DefaultListModel<Hero>();

		List<Hero> list = new ArrayList<Hero>();
		for (Hero hero : Hero.heroes.values()) {
			// In standard-only mode, scenario heroes are skipped, and so is any hero whose
			// definition file sits in a folder whose name Race.getRace does not match.
			if (standardHeroesOnly) {
				File file = Util.newFile(hero.definitionPath);
				if (hero.ScenarioHero) {
					continue;
				}
				if (Race.getRace(file.getParentFile().getName()) == null) {
					continue;
				}
			}
			// A hero is kept when its TownType equals the filter, or for every hero when the
			// filter is TOWN_NO_TYPE.
			if (hero.TownType == showOnly || showOnly == Race.TOWN_NO_TYPE) {
				list.add(hero);
			}
		}

		Collections.sort(list, Hero.comparator);

		for (Hero hero : list) {
			model.addElement(hero);
		}

		setModel(model);
		setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		// A row count of -1 with VERTICAL_WRAP fills as many rows as the visible height allows
		// before starting a new column.
		setVisibleRowCount(-1);
		setLayoutOrientation(JList.VERTICAL_WRAP);
		setCellRenderer(new HeroRenderer());
	}

	static class HeroRenderer extends DefaultListCellRenderer {
		private static final long serialVersionUID = -3170120535334772571L;

		public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			Hero hero = (Hero) value;

			Image img = hero.getFaceSmall();
			if (img != null) {
				label.setIcon(new ImageIcon(img));
			}

			// The text is cleared first so that a null name leaves no toString text from the
			// superclass.
			label.setText("");

			String name = hero.getName();
			if (name != null) {
				label.setToolTipText(name);
				// Names longer than 8 characters are cut to their first 8 characters plus "..", so
				// an 11-character name shows as 10 characters; the full name stays in the tooltip.
				if (name.length() > 8) {
					label.setText(name.substring(0, 8) + "..");
				} else {
					label.setText(name);
				}
			}

			label.setVerticalTextPosition(BOTTOM);
			label.setHorizontalTextPosition(CENTER);

			Color c = label.getBackground();
			Color s = Color.BLACK;
			label.setBackground(new Color(c.getRed() - s.getRed(), c.getGreen() - s.getGreen(), c.getBlue()
					- s.getBlue()));

			
			return label;
		}
	}
}
