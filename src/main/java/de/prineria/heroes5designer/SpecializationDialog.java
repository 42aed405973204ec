/*
 * A modal dialog for picking a hero specialization from a list and, when custom specializations
 * are allowed, editing the name text, description text and icon that belong with it. Choosing a
 * list entry copies its icon, name ref and description ref into the editors. The combo boxes list
 * lowercased refs gathered from the heroes and from every Specialization, and picking one loads
 * its text into the field or area. OK and Cancel only hide the dialog, so the caller reads the
 * getters afterwards; Cancel and the window close button both clear the specialization to null.
 */
package de.prineria.heroes5designer;

import de.prineria.heroes5designer.enums.Specialization;
import de.prineria.heroes5designer.gui.SpecializationChooser;
import de.prineria.heroes5designer.xml.Hero;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.EnumSet;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SpecializationDialog extends JDialog {

	private static final long serialVersionUID = 7455294129817920006L;
	private final JPanel contentPanel = new JPanel();
	private JTextField textFieldName;
	private JTextArea textAreaDesc;
	private JButton btnIcon;
	/**
	 * The texture path reported as the chosen icon, taken from a selected spec, from imitation,
	 * from the image chooser or from the constructor's default.
	 */
	private String iconPath;
	private JComboBox<String> comboBoxName;
	private JComboBox<String> comboBoxDesc;
	private JLabel lblHerospec;
	/**
	 * The last spec selected in the list; Cancel and closing the window reset it to null, while OK
	 * keeps it.
	 */
	private Specialization specialization;
	/**
	 * Shared by the window close button and the OK and Cancel buttons. The buttons pass null,
	 * which keeps the selected spec, while a real close event from this dialog clears it. In every
	 * case the dialog is only hidden, not disposed.
	 */
	private WindowListener closeListener = new WindowAdapter() {
		@Override
		public void windowClosing(WindowEvent e) {
			if (e != null && e.getSource() instanceof SpecializationDialog) {
				specialization = null;
			}
			setVisible(false);
		}
	};

	/**
	 * Create the dialog.
	 */
	public SpecializationDialog(Window window, boolean customSpecializations) {
		this(window, customSpecializations, null, null, null);
	}

	public SpecializationDialog(Window window, boolean customSpecializations,
			String nameRef, String descRef, String iconDefaultPath) {
		// Application-modal, so setVisible(true) blocks the caller until closeListener hides the
		// dialog; DO_NOTHING_ON_CLOSE leaves closing to that listener.
		super(window, Dialog.ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(closeListener);
		setSize(1024, 720);
		setLocationRelativeTo(window);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPanel.setLayout(new BorderLayout(0, 0));
		getContentPane().add(contentPanel, BorderLayout.CENTER);

		JScrollPane scrollPane = new JScrollPane();
		contentPanel.add(scrollPane, BorderLayout.CENTER);
		final SpecializationChooser specializationChooser = new SpecializationChooser();
		// Each selection overwrites the icon, both combo selections, the label and the
		// specialization with the chosen spec's values. Setting a combo item fires that combo's
		// action listener, which reloads its text. Refs are lowercased to match the combo items; a
		// ref that is not listed leaves that uneditable combo unchanged.
		specializationChooser.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				Specialization spec = specializationChooser.getSelectedValue();
				iconPath = spec.getIconPath();
				btnIcon.setIcon(new ImageIcon(spec.getImage()
						.getScaledInstance(64, 64, Image.SCALE_DEFAULT)));
				if (spec.getDescPath() != null) {
					comboBoxDesc.setSelectedItem(spec.getDescPath()
							.toLowerCase());
				}
				if (spec.getNamePath() != null) {
					comboBoxName.setSelectedItem(spec.getNamePath()
							.toLowerCase());
				}
				lblHerospec.setText(spec.name());
				specialization = spec;
			}
		});
		scrollPane.setViewportView(specializationChooser);

		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						// Passing null keeps the selected spec, so OK confirms it.
						closeListener.windowClosing(null);
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Cancel");
				cancelButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Cleared before hiding so the caller sees no selection.
						specialization = null;
						closeListener.windowClosing(null);
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}

		JPanel panel = new JPanel();
		// Without custom specializations the whole editing panel is hidden, leaving only the list
		// and the buttons; Imitate opens the dialog this way.
		if (!customSpecializations) {
			panel.setVisible(false);
		}
		getContentPane().add(panel, BorderLayout.NORTH);
		panel.setLayout(new BorderLayout(0, 0));

		JPanel panel_1 = new JPanel();
		panel.add(panel_1, BorderLayout.CENTER);
		panel_1.setLayout(new BorderLayout(0, 0));

		JPanel panel_2 = new JPanel();
		panel_1.add(panel_2, BorderLayout.NORTH);
		panel_2.setLayout(new BoxLayout(panel_2, BoxLayout.Y_AXIS));

		JButton btnNewDescriptionFile = new JButton("New Description File");
		panel_2.add(btnNewDescriptionFile);

		JButton btnDeleteDescriptionFile = new JButton(
				"Delete Description File");
		panel_2.add(btnDeleteDescriptionFile);
		btnNewDescriptionFile.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				newTextFile(comboBoxDesc, Hero.specializationDescRefs, textAreaDesc.getText());
			}
		});
		btnDeleteDescriptionFile.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				deleteTextFile(comboBoxDesc);
			}
		});

		// Refs are lowercased into a TreeSet, so each one appears once and the combo lists them
		// sorted; e.g. X.txt and x.txt become a single item x.txt.
		Set<String> descRefs = new TreeSet<String>();
		for (String path : Hero.specializationDescRefs) {
			descRefs.add(path.toLowerCase());
		}
		for (Specialization spec : EnumSet.allOf(Specialization.class)) {
			if (spec.getDescPath() != null) {
				descRefs.add(spec.getDescPath().toLowerCase());
			}
		}
		String[] descItems = descRefs.toArray(new String[descRefs.size()]);
		comboBoxDesc = new JComboBox<String>(descItems);
		// Fires on every selection change, including setSelectedItem calls from the list, Imitate,
		// the constructor and newTextFile, so the area follows the selected ref.
		comboBoxDesc.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				textAreaDesc.setText(Util.loadDescriptionFailsafe((String) comboBoxDesc
						.getSelectedItem()));
			}
		});
		panel_2.add(comboBoxDesc);

		textAreaDesc = new JTextArea();
		textAreaDesc.setColumns(40);
		textAreaDesc.setRows(4);
		textAreaDesc
				.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null,
						null, null));
		textAreaDesc.setWrapStyleWord(true);
		textAreaDesc.setLineWrap(true);
		panel_1.add(textAreaDesc, BorderLayout.CENTER);

		JPanel panel_11 = new JPanel();
		panel.add(panel_11, BorderLayout.WEST);
		panel_11.setLayout(new BorderLayout(0, 0));

		JPanel panel_12 = new JPanel();
		panel_11.add(panel_12, BorderLayout.CENTER);
		panel_12.setLayout(new BorderLayout(0, 0));

		JPanel panel_3 = new JPanel();
		panel_12.add(panel_3, BorderLayout.NORTH);
		panel_3.setLayout(new BoxLayout(panel_3, BoxLayout.Y_AXIS));

		JButton btnNewName = new JButton("New Name File");
		panel_3.add(btnNewName);

		JButton btnDeleteNameFile = new JButton("Delete Name File");
		panel_3.add(btnDeleteNameFile);

		Set<String> nameRefs = new TreeSet<String>();
		for (String path : Hero.specializationNameRefs) {
			nameRefs.add(path.toLowerCase());
		}
		for (Specialization spec : EnumSet.allOf(Specialization.class)) {
			if (spec.getNamePath() != null) {
				nameRefs.add(spec.getNamePath().toLowerCase());
			}
		}
		String[] nameItems = nameRefs.toArray(new String[nameRefs.size()]);
		comboBoxName = new JComboBox<String>(nameItems);
		comboBoxName.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				String name = (String) comboBoxName.getSelectedItem();
				textFieldName.setText(Util.loadDescriptionFailsafe(name));
			}
		});
		panel_3.add(comboBoxName);

		JPanel panel_4 = new JPanel();
		panel_12.add(panel_4, BorderLayout.CENTER);
		panel_4.setLayout(new GridLayout(0, 1, 0, 0));

		JPanel panel_8 = new JPanel();
		panel_4.add(panel_8);

		textFieldName = new JTextField("");
		panel_8.add(textFieldName);
		textFieldName.setColumns(20);
		textFieldName.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null,
				null, null));

		JPanel panel_9 = new JPanel();
		FlowLayout flowLayout = (FlowLayout) panel_9.getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);
		panel_4.add(panel_9);

		lblHerospec = new JLabel("HERO_SPEC_NONE");
		panel_9.add(lblHerospec);

		JPanel panel_6 = new JPanel();
		panel_11.add(panel_6, BorderLayout.WEST);
		panel_6.setLayout(new BorderLayout(0, 0));

		JPanel panel_7 = new JPanel();
		panel_6.add(panel_7);

		btnIcon = new JButton("");
		panel_7.add(btnIcon);
		// Opens the texture chooser, which blocks while it is open. On OK, the icon path becomes
		// Util.getRelativePath of the chosen file and the button shows that texture at 64x64;
		// Cancel leaves both unchanged.
		btnIcon.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				final ImageChooserDialog imageChooser = new ImageChooserDialog(
						SpecializationDialog.this);
				imageChooser.setVisible(true);
				File file = imageChooser.getSelectedFile();
				if (file != null) {
					iconPath = Util.getRelativePath(file.getAbsolutePath());
					btnIcon.setIcon(new ImageIcon(Util.loadTextureFailsafe(file)
							.getScaledInstance(64, 64, Image.SCALE_DEFAULT)));
				}
			}
		});
		btnIcon.setPreferredSize(new Dimension(70, 70));

		JPanel panel_5 = new JPanel();
		panel_6.add(panel_5, BorderLayout.SOUTH);

		JButton btnImitate = new JButton("Imitate");
		panel_5.add(btnImitate);
		// Opens a second, list-only dialog over this one and copies the chosen spec's icon and
		// refs into the editors, but not the spec itself. A cancelled pick (null) or
		// HERO_SPEC_NONE changes nothing. The inner dialog is only hidden by its buttons, hence
		// the dispose() afterwards.
		btnImitate.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				SpecializationDialog dialog = new SpecializationDialog(
						SpecializationDialog.this, false);
				dialog.setVisible(true);
				Specialization spec = dialog.getSpecialization();
				if (spec != null && spec != Specialization.HERO_SPEC_NONE) {
					iconPath = spec.getIconPath();
					btnIcon.setIcon(new ImageIcon(spec.getImage()
							.getScaledInstance(64, 64, Image.SCALE_DEFAULT)));
					comboBoxDesc.setSelectedItem(spec.getDescPath()
							.toLowerCase());
					comboBoxName.setSelectedItem(spec.getNamePath()
							.toLowerCase());
				}
				dialog.dispose();
			}
		});

		btnDeleteNameFile.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				deleteTextFile(comboBoxName);
			}
		});

		btnNewName.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				newTextFile(comboBoxName, Hero.specializationNameRefs, textFieldName.getText());
			}
		});
		// The list is preselected only when all three defaults are given, falling back to
		// HERO_SPEC_NONE when getDefault finds no match. Selecting fires the list listener, which
		// sets specialization and copies that spec's icon and refs; the explicit values applied
		// below come afterwards, so the caller's refs and icon win. Passing false skips scrolling,
		// and the windowOpened listener scrolls to the entry once the window is shown.
		if (descRef != null && nameRef != null && iconDefaultPath != null) {
			Specialization def = Specialization.getDefault(nameRef, descRef,
					iconDefaultPath);
			if (def == null) {
				def = Specialization.HERO_SPEC_NONE;
			}
			specializationChooser.setSelectedValue(def, false);
			addWindowListener(new WindowAdapter() {
				@Override
				public void windowOpened(WindowEvent e) {
					specializationChooser
							.ensureIndexIsVisible(specializationChooser
									.getSelectedIndex());
				}
			});
		}
		// A ref not in the combo leaves its selection unchanged, so the text shown then belongs to
		// whatever was selected before.
		if (descRef != null) {
			comboBoxDesc.setSelectedItem(descRef.toLowerCase());
		}
		if (nameRef != null) {
			comboBoxName.setSelectedItem(nameRef.toLowerCase());
		}
		if (iconDefaultPath != null) {
			// The icon starts as the one given; selecting or imitating a spec, or choosing a
			// texture, changes it.
			iconPath = iconDefaultPath;
			btnIcon.setIcon(new ImageIcon(Util.loadTextureFailsafe(
					iconDefaultPath).getScaledInstance(64, 64,
					Image.SCALE_DEFAULT)));
		}
	}

	/**
	 * Asks where to save, in the folder of the selected ref, writes the text there as UTF-16LE and
	 * adds the new file's ref to the combo and to the heroes' refs the combo is built from.
	 */
	private void newTextFile(JComboBox<String> combo, Set<String> heroRefs, String text) {
		// The chooser starts in Constants.path joined directly to the selected ref, minus its last
		// part; e.g. path /game with ref /text/a.txt opens /game/text.
		JFileChooser chooser = new JFileChooser(Util.newFile(Constants.path + combo.getSelectedItem()).getParentFile());
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile();
		try {
			// Files.write creates the file or overwrites it; on failure, nothing is added to the
			// refs or the combo.
			Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_16LE));
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, "IOException error");
			e.printStackTrace();
			return;
		}
		// Lowercased like every other combo item. heroRefs is the static set on Hero that the
		// combos are built from, so dialogs opened later list this ref too.
		String ref = Util.getRelativePath(file.getAbsolutePath()).toLowerCase();
		heroRefs.add(ref);
		combo.addItem(ref);
		// Selecting the new ref fires the combo's listener, which reloads the text from the file
		// just written.
		combo.setSelectedItem(ref);
	}

	/**
	 * Deletes the file of the selected ref and removes the ref from the combo.
	 */
	private void deleteTextFile(JComboBox<String> combo) {
		String ref = (String) combo.getSelectedItem();
		// The ref leaves the combo whether or not delete() succeeds. Hero's ref sets still hold
		// it, so dialogs opened later still list it.
		Util.newFile(Constants.path + ref).delete();
		combo.removeItem(ref);
	}

	/**
	 * Null after Cancel or closing the window, and also when nothing was ever selected.
	 */
	public Specialization getSpecialization() {
		return specialization;
	}

	/**
	 * Null when no default icon was given and no spec or texture was chosen.
	 */
	public String getIconPath() {
		return iconPath;
	}

	/**
	 * The selected ref, always lowercase, or null once the combo is empty.
	 */
	public String getNameRef() {
		return (String) comboBoxName.getSelectedItem();
	}

	public String getDescRef() {
		return (String) comboBoxDesc.getSelectedItem();
	}
}
