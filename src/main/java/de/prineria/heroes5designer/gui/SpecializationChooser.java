/*
 * Lists every Specialization constant, sorted by Specialization.comparator, in a horizontally
 * wrapping list that the constructor builds once. decorateLabel is public and static, so labels
 * outside this list can be styled the same way. It sets a 48x48 icon, the name (or toString when
 * there is no name), a background tint by specialization type, red text for specializations
 * without a town, and the description as a tooltip.
 */
package de.prineria.heroes5designer.gui;

import de.prineria.heroes5designer.enums.Race;
import de.prineria.heroes5designer.enums.Specialization;
import de.prineria.heroes5designer.enums.SpecializationType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

public class SpecializationChooser extends JList<Specialization> {
	private static final long serialVersionUID = 2949613655536561866L;

	public SpecializationChooser() {
		DefaultListModel<Specialization> model = new DefaultListModel<Specialization>();

		List<Specialization> list = new ArrayList<Specialization>();
		for (Specialization spec : EnumSet.allOf(Specialization.class)) {
			list.add(spec);
		}

		Collections.sort(list, Specialization.comparator);

		for (Specialization spec : list) {
			model.addElement(spec);
		}

		setModel(model);
		setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		setVisibleRowCount(-1);
		setLayoutOrientation(JList.HORIZONTAL_WRAP);
		setCellRenderer(new SpecializationRenderer());
	}

	/**
	 * The superclass renderer resets the background on each call, so these tints are applied to a
	 * fresh colour each time and do not build up.
	 */
	public static void decorateLabel(JLabel label, Specialization spec) {
		Image img = spec.getImage();
		if (img != null) {
			// Icons are scaled to 48x48 whatever their source size.
			ImageIcon icon = new ImageIcon(img.getScaledInstance(48, 48, Image.SCALE_DEFAULT));
			label.setIcon(icon);
		}

		String name = spec.getName();
		if (name != null) {
			label.setText(name);
		} else {
			label.setText(spec.toString());
		}

		Color c = label.getBackground();
		switch (spec.getType()) {
		case CreatureNone:
		case Creature1:
		case Creature2:
		case Creature3:
		case Creature4:
			// Creature types lower green by 10 and blue by 20, so a white background of
			// 255,255,255 becomes 255,245,235. Campaign gives 255,235,235, and Custom darkens all
			// three channels by 20.
			label.setBackground(new Color(c.getRed()-0, c.getGreen()-10, c.getBlue()-20));
			break;
		case Campaign:
			label.setBackground(new Color(c.getRed()-0, c.getGreen()-20, c.getBlue()-20));
			break;
		case Custom:
			label.setBackground(new Color(c.getRed()-20, c.getGreen()-20, c.getBlue()-20));
			break;
		default:
			break;
		}
		
		switch (spec.getRace()) {
			case TOWN_NO_TYPE:
				// Specializations whose race is TOWN_NO_TYPE get red text.
				label.setForeground(Color.RED);
				break;
			default:
				break;
		}

		label.setToolTipText(spec.getDescription());
	}

	static class SpecializationRenderer extends DefaultListCellRenderer {
		private static final long serialVersionUID = -3170120535334772571L;

		public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			Specialization spec = (Specialization) value;

			SpecializationChooser.decorateLabel(label, spec);

			return label;
		}
	}
}
