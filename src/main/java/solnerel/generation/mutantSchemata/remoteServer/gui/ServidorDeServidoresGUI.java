package solnerel.generation.mutantSchemata.remoteServer.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import java.util.Vector;

/**
 * Dialog of the server of servers: its own IP and port, the distribution algorithm (the
 * WorkSpliter ids, in their order) and the remote nodes, split between the ones to use and the
 * ones kept aside. Nodes are shown as "ip:port". Start closes it once the IP and port are valid;
 * the getters then hand back what it shows.
 */
public class ServidorDeServidoresGUI extends JDialog {

	private static final long serialVersionUID = 1L;

	private static final String[] ALGORITHMS = {
		"Decreasing blocks of versions",
		"Distribute the versions",
		"Distribute the test cases",
		"One version per request",
		"One test case per request",
		"Decreasing blocks of versions, between operators",
		"Distribute the versions, between operators",
		"Distribute the test cases, between operators",
		"One version per request, between operators",
		"One test case per request, between operators"};

	private JTextField jTextFieldIP;
	private JTextField jTextFieldPort;
	private JComboBox<String> jComboBoxAlgorithm;
	private DefaultListModel<String> usedModel = new DefaultListModel<String>();
	private DefaultListModel<String> noUsedModel = new DefaultListModel<String>();
	private JList<String> jListUsed;
	private JList<String> jListNoUsed;
	private JTextField jTextFieldNodeIP;
	private JTextField jTextFieldNodePort;

	public ServidorDeServidoresGUI(Vector<String[]> usedIPs, Vector<String[]> nusedIPs, String ip, String puerto, String alg) {
		super();
		setTitle("Server of servers");
		for (String[] n : usedIPs) usedModel.addElement(n[0] + ":" + n[1]);
		for (String[] n : nusedIPs) noUsedModel.addElement(n[0] + ":" + n[1]);
		initialize(ip, puerto, alg);
	}

	private void initialize(String ip, String puerto, String alg) {
		JPanel server = new JPanel(new GridBagLayout());
		server.setBorder(BorderFactory.createTitledBorder("This server"));
		jTextFieldIP = new JTextField(ip, 12);
		jTextFieldPort = new JTextField(puerto, 6);
		jComboBoxAlgorithm = new JComboBox<String>(ALGORITHMS);
		int a = 0;
		try {
			a = Integer.parseInt(alg);
		} catch (NumberFormatException e) { }
		// An id outside the list shows the first algorithm.
		if (a >= 0 && a < ALGORITHMS.length) jComboBoxAlgorithm.setSelectedIndex(a);
		addRow(server, 0, new JLabel("IP:"), jTextFieldIP);
		addRow(server, 1, new JLabel("Port:"), jTextFieldPort);
		addRow(server, 2, new JLabel("Distribution algorithm:"), jComboBoxAlgorithm);

		jListUsed = new JList<String>(usedModel);
		jListNoUsed = new JList<String>(noUsedModel);
		JScrollPane spUsed = new JScrollPane(jListUsed);
		spUsed.setBorder(BorderFactory.createTitledBorder("Nodes used"));
		JScrollPane spNoUsed = new JScrollPane(jListNoUsed);
		spNoUsed.setBorder(BorderFactory.createTitledBorder("Nodes not used"));
		JButton jButtonUse = new JButton("<< Use");
		jButtonUse.addActionListener(e -> move(jListNoUsed, noUsedModel, usedModel));
		JButton jButtonNoUse = new JButton("Do not use >>");
		jButtonNoUse.addActionListener(e -> move(jListUsed, usedModel, noUsedModel));
		spUsed.setPreferredSize(new Dimension(200, 140));
		spNoUsed.setPreferredSize(new Dimension(200, 140));
		JPanel buttonsGrid = new JPanel(new GridLayout(2, 1, 4, 4));
		buttonsGrid.add(jButtonUse);
		buttonsGrid.add(jButtonNoUse);
		JPanel moveButtons = new JPanel(new GridBagLayout());
		moveButtons.add(buttonsGrid);
		JPanel lists = new JPanel(new BorderLayout(4, 4));
		lists.add(spUsed, BorderLayout.WEST);
		lists.add(moveButtons, BorderLayout.CENTER);
		lists.add(spNoUsed, BorderLayout.EAST);

		JPanel node = new JPanel();
		jTextFieldNodeIP = new JTextField(12);
		jTextFieldNodePort = new JTextField(6);
		JButton jButtonAdd = new JButton("Add node");
		jButtonAdd.addActionListener(e -> addNode());
		JButton jButtonRemove = new JButton("Remove node");
		jButtonRemove.addActionListener(e -> {
			move(jListUsed, usedModel, null);
			move(jListNoUsed, noUsedModel, null);
		});
		node.add(new JLabel("Node IP:"));
		node.add(jTextFieldNodeIP);
		node.add(new JLabel("Port:"));
		node.add(jTextFieldNodePort);
		node.add(jButtonAdd);
		node.add(jButtonRemove);

		JPanel nodes = new JPanel(new BorderLayout());
		nodes.setBorder(BorderFactory.createTitledBorder("Remote nodes"));
		nodes.add(lists, BorderLayout.CENTER);
		nodes.add(node, BorderLayout.SOUTH);

		JButton jButtonStart = new JButton("Start");
		jButtonStart.addActionListener(e -> startAction());
		JPanel buttons = new JPanel();
		buttons.add(jButtonStart);

		JPanel content = new JPanel(new BorderLayout());
		content.add(server, BorderLayout.NORTH);
		content.add(nodes, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		pack();
		setLocationRelativeTo(null);
	}

	private void addRow(JPanel p, int row, JLabel l, java.awt.Component c) {
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridy = row;
		gc.insets = new Insets(2, 2, 2, 2);
		gc.anchor = GridBagConstraints.WEST;
		p.add(l, gc);
		gc.gridx = 1;
		p.add(c, gc);
	}

	// Moves the selected nodes of one list to the other; with no destination they are removed.
	private void move(JList<String> from, DefaultListModel<String> fromModel, DefaultListModel<String> to) {
		for (String n : from.getSelectedValuesList()) {
			fromModel.removeElement(n);
			if (to != null) to.addElement(n);
		}
	}

	private void addNode() {
		String ip = jTextFieldNodeIP.getText().trim();
		String port = jTextFieldNodePort.getText().trim();
		if (!validIP(ip) || !validPort(port)) {
			JOptionPane.showMessageDialog(this, "Check the IP and the port of the node", "Node invalid", JOptionPane.ERROR_MESSAGE);
			return;
		}
		usedModel.addElement(ip + ":" + port);
		jTextFieldNodeIP.setText("");
		jTextFieldNodePort.setText("");
	}

	private void startAction() {
		if (validIP(getIPServer()) && validPort(getPortServer()))
			this.dispose();
		else JOptionPane.showMessageDialog(this, "Check the IP and the port of this server", "Server invalid", JOptionPane.ERROR_MESSAGE);
	}

	private boolean validIP(String ip) {
		String[] partes = ip.split("\\.");
		if (partes.length != 4) return false;
		for (String p : partes) {
			try {
				int i = Integer.parseInt(p);
				if (i < 0 || i > 255) return false;
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
	}

	private boolean validPort(String port) {
		try {
			int p = Integer.parseInt(port);
			return p > 0 && p <= 65535;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private Vector<String[]> toNodes(DefaultListModel<String> model) {
		Vector<String[]> retorno = new Vector<String[]>();
		for (int i = 0; i < model.size(); i++)
			retorno.add(model.get(i).split(":"));
		return retorno;
	}

	public String getIPServer() {
		return jTextFieldIP.getText().trim();
	}

	public String getPortServer() {
		return jTextFieldPort.getText().trim();
	}

	public int getAlgorithm() {
		return jComboBoxAlgorithm.getSelectedIndex();
	}

	public Vector<String[]> getRemoteAddresses() {
		return toNodes(usedModel);
	}

	public Vector<String[]> getRemoteAddressesNoUsed() {
		return toNodes(noUsedModel);
	}
}
