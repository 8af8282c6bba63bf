package solnerel.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The "About" dialog of the main window. Its size is fixed here, since the main window centres it
 * with getWidth and getHeight before showing it.
 */
public class JDAbout extends JDialog {

	private static final long serialVersionUID = 1L;

	public JDAbout(Frame owner) {
		super(owner);
		setTitle("About");
		setSize(420, 260);
		setResizable(false);
		getContentPane().setLayout(new BorderLayout());

		JPanel contentPanel = new JPanel(new GridBagLayout());
		contentPanel.setBackground(Color.WHITE);
		getContentPane().add(contentPanel, BorderLayout.CENTER);

		ImageIcon icon = new ImageIcon(getClass().getResource(
				"/solnerel/execution/gui/gifs/iconoAplication.gif"));
		GridBagConstraints gbcIcon = new GridBagConstraints();
		gbcIcon.gridx = 0;
		gbcIcon.gridy = 0;
		gbcIcon.gridheight = 3;
		gbcIcon.insets = new Insets(10, 10, 10, 10);
		contentPanel.add(new JLabel(icon), gbcIcon);

		JLabel title = new JLabel("Solnerel");
		title.setFont(title.getFont().deriveFont(Font.BOLD, 18f));
		contentPanel.add(title, textConstraints(0));
		contentPanel.add(new JLabel("Mutation functional testing"), textConstraints(1));
		contentPanel.add(new JLabel("<html>Mutant generation, mutant schemata execution and "
				+ "analyses of the killing matrices of Java programs.</html>"), textConstraints(2));

		JPanel buttonPane = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		getContentPane().add(buttonPane, BorderLayout.SOUTH);
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		buttonPane.add(okButton);
		getRootPane().setDefaultButton(okButton);
	}

	private GridBagConstraints textConstraints(int gridy) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = gridy;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(5, 5, 5, 10);
		return gbc;
	}
}
