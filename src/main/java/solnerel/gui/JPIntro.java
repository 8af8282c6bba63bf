package solnerel.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The panel the main window shows until a menu item is chosen: the title and what each menu
 * leads to, over the same background and stripe as the other panels.
 */
public class JPIntro extends JPanel {

	private static final long serialVersionUID = 1L;
	private ImageIcon image;
	private ImageIcon imageBorde;

	public JPIntro() {
		image = new ImageIcon(getClass().getResource("/solnerel/execution/gui/gifs/fondoADN.gif"));
		imageBorde = new ImageIcon(getClass().getResource("/solnerel/execution/gui/gifs/franja.gif"));
		setBackground(Color.WHITE);
		setLayout(new GridBagLayout());

		JLabel title = new JLabel("Mutation functional testing");
		title.setFont(title.getFont().deriveFont(Font.BOLD, 28f));
		add(title, constraints(0, 20));
		String[] lines = {
				"Configuration: folders, kind of mutation, time out and execution options.",
				"Mutation > Generation: generates the mutants and mounts the versions.",
				"Mutation > Execution: runs the tests against the original and every version.",
				"Extra Analyses: reductions, risk tables and scores from the execution results files.",
				"Exploratory Testing, Oracles, Commands and Code generation: the other tools." };
		for (int i = 0; i < lines.length; i++) {
			add(new JLabel(lines[i]), constraints(i + 1, 5));
		}
	}

	private GridBagConstraints constraints(int gridy, int bottom) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = gridy;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(5, 40, bottom, 40);
		return gbc;
	}

	/**
	 * Draws the background image at the bottom left and the stripe along the bottom edge, as the
	 * other panels of the main window do.
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Dimension t = getSize();
		int altoPanel = (int) t.getHeight();
		g.drawImage(image.getImage(), 0, altoPanel - image.getIconHeight(), null);
		g.drawImage(imageBorde.getImage(), 0, altoPanel - imageBorde.getIconHeight(),
				(int) t.getWidth(), imageBorde.getIconHeight(), null);
	}
}
