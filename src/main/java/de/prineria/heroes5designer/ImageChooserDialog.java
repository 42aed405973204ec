/*
 * A modal dialog that embeds a file chooser for .dds textures and previews the highlighted file
 * beside it. Highlighting a file that is not a directory loads it through Util.loadTextureFailsafe
 * and shows it in the label, scaled down to 300 pixels wide when it is wider. Pressing OK stores
 * the chosen file, and either button disposes the dialog. The caller then reads getSelectedFile(),
 * which stays null unless OK was pressed.
 */
package de.prineria.heroes5designer;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

public class ImageChooserDialog extends JDialog {

	private static final long serialVersionUID = -203892488342995443L;
	private final JPanel contentPanel;
	private JFileChooser chooser;
	private JLabel imageLabel;
	/**
	 * Set only in the OK branch of the chooser's action listener; it remains null after Cancel or
	 * after closing the window.
	 */
	private File selectedFile;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Shows the dialog on its own, with no owner window; any failure is only printed.
		try {
			ImageChooserDialog dialog = new ImageChooserDialog(null);
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public ImageChooserDialog(Window specializationDialog) {
		// Application-modal, so setVisible(true) blocks the caller until dispose() runs in the
		// chooser's action listener; only after that does getSelectedFile() hold the result.
		super(specializationDialog, Dialog.ModalityType.APPLICATION_MODAL);
		contentPanel = new JPanel();
		setSize(1000, 700);
		setLocationRelativeTo(specializationDialog);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));

		imageLabel = new JLabel();
		imageLabel.setPreferredSize(new Dimension(300, 300));
		contentPanel.add(imageLabel, BorderLayout.EAST);

		chooser = new JFileChooser(Util.newFile("."));
		chooser.setFileFilter(new FileFilter() {
			@Override
			public String getDescription() {
				return "";
			}

			@Override
			public boolean accept(File f) {
				// Directories pass so the user can navigate; files pass only when the path ends in
				// lower-case .dds, so a name ending in .DDS is not listed.
				if (f.isDirectory()) {
					return true;
				} else if (f.getPath().endsWith(".dds")) {
					return true;
				}
				return false;
			}
		});
		chooser.setApproveButtonText("OK");
		// Directories can be selected as well as files; the preview listener below skips them.
		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		chooser.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// OK keeps the selected file, Cancel keeps none; both close the dialog.
				if (e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
					selectedFile = chooser.getSelectedFile();
				}
				dispose();
			}
		});
		chooser.addPropertyChangeListener(
				JFileChooser.SELECTED_FILE_CHANGED_PROPERTY,
				new PropertyChangeListener() {

					@Override
					public void propertyChange(PropertyChangeEvent evt) {
						// A cleared selection or a directory gives nothing to preview, so the
						// label keeps its last image.
						if (chooser.getSelectedFile() != null
								&& !chooser.getSelectedFile().isDirectory()) {
							BufferedImage img = Util
									.loadTextureFailsafe(chooser
											.getSelectedFile());
							Icon icon = null;
							// Only wider images are scaled: a 600x400 texture becomes 300 wide and
							// 300*400/600 = 200 high, keeping its aspect ratio. Multiplying before
							// dividing keeps the integer height from truncating early.
							if (img.getWidth() > 300) {
								icon = new ImageIcon(img.getScaledInstance(300,
										300 * img.getHeight() / img.getWidth(),
										Image.SCALE_DEFAULT));
							} else {
								icon = new ImageIcon(img);
							}
							imageLabel.setIcon(icon);
						}
					}
				});
		contentPanel.add(chooser, BorderLayout.CENTER);
	}

	/**
	 * The texture chosen with OK, or null.
	 */
	public File getSelectedFile() {
		return selectedFile;
	}
}
