/*
 * A Swing dialog for managing JMockit mock classes that belong to one test generation folder. The
 * constructor loads the stored mocks through the controller, groups them by mocked class in the
 * mocks map, and shows the class names in the left list. Selecting a class refills the second list
 * with the names of that class's mocks. Selecting a mock shows its source and enables editing and
 * the use checkbox. Each add, remove, edit or toggle is passed to the controller and also applied
 * to the map and both list models, so the lists keep matching the map.
 */
package solnerel.codeGeneration.gui;

import solnerel.codeGeneration.MockObject;
import solnerel.controller.ControlSolnerel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URLClassLoader;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The layout is built once in the constructor, and later events only change the list models, the
 * text pane and the enabled state of the controls.
 */
public class JDMockObjects extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private ControlSolnerel control;
	private String testGenerationFolder;
	/**
	 * Holds exactly the keys of mocks; the JList built on it only offers classes that have an
	 * entry in the map.
	 */
	private DefaultListModel listmodelClasses;
	/**
	 * Holds the mock class names of the currently selected mocked class and is rebuilt on every
	 * class selection.
	 */
	private DefaultListModel listmodelMocks;
	private JList listMockedClasses;
	private JList listMocks;
	private JTextPane txtpnPublicClassMyrandomnnmocknpublic;
	private JCheckBox chckbxUseThisMock;
	
	/**
	 * Keyed by the fully qualified name of the mocked class, each value holding the mocks defined
	 * for it; a key is added only together with a mock, and removeMock drops the key once its
	 * vector is empty, so every key maps to at least one mock.
	 */
	private Hashtable<String, Vector<MockObject>> mocks;

	/**
	 * Create the dialog.
	 */
	public JDMockObjects(ControlSolnerel controller, String testGenerationFolder) {
		
		control = controller;
		mocks = new Hashtable<String, Vector<MockObject>>();
		this.testGenerationFolder = testGenerationFolder;
		// The controller reads the mocks from the given folder; the loop below groups them so each
		// mocked class appears once.
		Vector<MockObject> listCMocks = control.loadMocks(testGenerationFolder);
		
		// The TreeSet sorts the names and drops duplicates, so two mocks of java.util.Random and
		// one of java.io.File give the list java.io.File, java.util.Random; classes added later by
		// addMock are appended at the end instead.
		TreeSet<String> classes = new TreeSet<String>();
		for (MockObject m : listCMocks) {
			String classMoked =	m.getMockedClass(); 
			Vector<MockObject> mv = mocks.get(classMoked);
			if(mv==null){
				mv = new Vector<MockObject>();
				mocks.put(classMoked, mv);
			}
			mv.add(m);
			classes.add(classMoked);
		}
		
		listmodelClasses = new DefaultListModel();
		for (String cl : classes) {
			listmodelClasses.addElement(cl);
		}
		listmodelMocks = new DefaultListModel();
		
		setTitle("Mock Object Definition");
		setBounds(100, 100, 817, 556);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		// Only row 4, the one holding the two lists, takes extra height, and only columns 0, 1 and
		// 5 take extra width.
		gbl_contentPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 1.0};
		gbl_contentPanel.columnWeights = new double[]{1.0, 1.0, 0.0, 0.0, 0.0, 1.0};
		contentPanel.setLayout(gbl_contentPanel);
		
		JLabel lblBacterioWorksWith = new JLabel("Bacterio works with JMockit (please provide \"mock\" code as in the example)");
		GridBagConstraints gbc_lblBacterioWorksWith = new GridBagConstraints();
		gbc_lblBacterioWorksWith.gridwidth = 3;
		gbc_lblBacterioWorksWith.insets = new Insets(0, 0, 5, 5);
		gbc_lblBacterioWorksWith.fill = GridBagConstraints.BOTH;
		gbc_lblBacterioWorksWith.gridx = 2;
		gbc_lblBacterioWorksWith.gridy = 0;
		contentPanel.add(lblBacterioWorksWith, gbc_lblBacterioWorksWith);
		
		JButton btnExample = new JButton("Example");
		btnExample.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				
				JOptionPane.showMessageDialog(getOwner(),"//Mocked class: java.util.Random\n"
						+ "//Does not inlcude package declaration\n"
						+ "\n"
						+ "//Import declarations\n"
						+ "import mockit.Mock;"
						+ "\n\n"
						+ "public class MyRandom{"
						+ "\n"
						+ "   @Mock\n"
						+ "   public int nextInt(){\n"
						+ "      return 0;\n"
						+ "   }\n"
						+ "}\n");
				
			}
		});
		GridBagConstraints gbc_btnExample = new GridBagConstraints();
		gbc_btnExample.insets = new Insets(0, 0, 5, 0);
		gbc_btnExample.gridx = 5;
		gbc_btnExample.gridy = 0;
		contentPanel.add(btnExample, gbc_btnExample);
		
		JButton btnCreateNewMock = new JButton("Create new Mock");
		btnCreateNewMock.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addMock();
			}
		});
		GridBagConstraints gbc_btnCreateNewMock = new GridBagConstraints();
		gbc_btnCreateNewMock.gridwidth = 2;
		gbc_btnCreateNewMock.insets = new Insets(0, 0, 5, 5);
		gbc_btnCreateNewMock.gridx = 0;
		gbc_btnCreateNewMock.gridy = 1;
		contentPanel.add(btnCreateNewMock, gbc_btnCreateNewMock);
		
		JLabel lblMockSourceCode = new JLabel("Mock Source Code");
		GridBagConstraints gbc_lblMockSourceCode = new GridBagConstraints();
		gbc_lblMockSourceCode.anchor = GridBagConstraints.WEST;
		gbc_lblMockSourceCode.insets = new Insets(5, 5, 5, 5);
		gbc_lblMockSourceCode.gridx = 2;
		gbc_lblMockSourceCode.gridy = 1;
		contentPanel.add(lblMockSourceCode, gbc_lblMockSourceCode);
		
		btnEditCode = new JButton("Edit code");
		btnEditCode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editCode();
			}
		});
		// Stays disabled until selectedMock finds a mock, because editCode assumes a mock is
		// selected.
		btnEditCode.setEnabled(false);
		GridBagConstraints gbc_btnEditCode = new GridBagConstraints();
		gbc_btnEditCode.anchor = GridBagConstraints.EAST;
		gbc_btnEditCode.insets = new Insets(0, 0, 5, 5);
		gbc_btnEditCode.gridx = 3;
		gbc_btnEditCode.gridy = 1;
		contentPanel.add(btnEditCode, gbc_btnEditCode);
		
		btnSaveChanges = new JButton("save changes");
		btnSaveChanges.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveCode();
			}
		});
		btnSaveChanges.setEnabled(false);
		GridBagConstraints gbc_btnSaveChanges = new GridBagConstraints();
		gbc_btnSaveChanges.anchor = GridBagConstraints.WEST;
		gbc_btnSaveChanges.insets = new Insets(0, 0, 5, 5);
		gbc_btnSaveChanges.gridx = 4;
		gbc_btnSaveChanges.gridy = 1;
		contentPanel.add(btnSaveChanges, gbc_btnSaveChanges);
		
		chckbxUseThisMock = new JCheckBox("Use this Mock");
		// Each click stores the new state right away through saveUso, with no separate save step.
		chckbxUseThisMock.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				saveUso();
			}
		});
		chckbxUseThisMock.setEnabled(false);
		GridBagConstraints gbc_chckbxUseThisMock = new GridBagConstraints();
		gbc_chckbxUseThisMock.insets = new Insets(0, 0, 5, 0);
		gbc_chckbxUseThisMock.gridx = 5;
		gbc_chckbxUseThisMock.gridy = 1;
		contentPanel.add(chckbxUseThisMock, gbc_chckbxUseThisMock);
		
		JButton btnRemoveMock = new JButton("Remove Mock");
		btnRemoveMock.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				removeMock();
			}
		});
		GridBagConstraints gbc_btnRemoveMock = new GridBagConstraints();
		gbc_btnRemoveMock.gridwidth = 2;
		gbc_btnRemoveMock.insets = new Insets(0, 0, 5, 5);
		gbc_btnRemoveMock.gridx = 0;
		gbc_btnRemoveMock.gridy = 2;
		contentPanel.add(btnRemoveMock, gbc_btnRemoveMock);

		JScrollPane scrollPane = new JScrollPane();
		GridBagConstraints gbc_scrollPane = new GridBagConstraints();
		// Spans columns 2 to 5 and rows 2 to 4, so the source editor sits to the right of the
		// buttons and both lists.
		gbc_scrollPane.gridwidth = 4;
		gbc_scrollPane.weighty = 1.0;
		gbc_scrollPane.weightx = 1.0;
		gbc_scrollPane.fill = GridBagConstraints.BOTH;
		gbc_scrollPane.gridheight = 3;
		gbc_scrollPane.gridx = 2;
		gbc_scrollPane.gridy = 2;
		contentPanel.add(scrollPane, gbc_scrollPane);
		
		txtpnPublicClassMyrandomnnmocknpublic = new JTextPane();
		// Read-only until editCode enables it; the sample text is only shown until a mock is
		// selected.
		txtpnPublicClassMyrandomnnmocknpublic.setEnabled(false);
		scrollPane.setViewportView(txtpnPublicClassMyrandomnnmocknpublic);
		txtpnPublicClassMyrandomnnmocknpublic.setText(""
				+ "//Does not inlcude package declaration\n"
				+ "\n"
				+ "//Import declarations\n"
				+ "import import mockit.Mock;"
				+ "\n\n"
				+ "public class MyRandom{"
				+ "\n\n"
				+ "\t@Mock\n"
				+ "\tpublic int nextInt(){\n"
				+ "\t\treturn 0;\n"
				+ "\t}\n"
				+ "}\n");
		
		JLabel lblMockedClass = new JLabel("Mocked class");
		GridBagConstraints gbc_lblMockedClass = new GridBagConstraints();
		gbc_lblMockedClass.insets = new Insets(0, 0, 5, 5);
		gbc_lblMockedClass.gridx = 0;
		gbc_lblMockedClass.gridy = 3;
		contentPanel.add(lblMockedClass, gbc_lblMockedClass);
		
		JLabel lblMockDefinitions = new JLabel("Mock definitions");
		GridBagConstraints gbc_lblMockDefinitions = new GridBagConstraints();
		gbc_lblMockDefinitions.insets = new Insets(0, 0, 5, 5);
		gbc_lblMockDefinitions.gridx = 1;
		gbc_lblMockDefinitions.gridy = 3;
		contentPanel.add(lblMockDefinitions, gbc_lblMockDefinitions);

		JScrollPane scrollPane_2 = new JScrollPane();
		GridBagConstraints gbc_scrollPane_2 = new GridBagConstraints();
		gbc_scrollPane_2.fill = GridBagConstraints.BOTH;
		gbc_scrollPane_2.insets = new Insets(0, 0, 0, 5);
		gbc_scrollPane_2.gridx = 0;
		gbc_scrollPane_2.gridy = 4;
		contentPanel.add(scrollPane_2, gbc_scrollPane_2);

		listMockedClasses = new JList(listmodelClasses);
		listMockedClasses.addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// getSelectedValue returns null when the selection is cleared, and selectedClass
				// then empties the mock list.
				selectedClass((String) listMockedClasses.getSelectedValue());
			}
		});
		listMockedClasses.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane_2.setViewportView(listMockedClasses);

		JScrollPane scrollPane_3 = new JScrollPane();
		GridBagConstraints gbc_scrollPane_3 = new GridBagConstraints();
		gbc_scrollPane_3.fill = GridBagConstraints.BOTH;
		gbc_scrollPane_3.insets = new Insets(0, 0, 0, 5);
		gbc_scrollPane_3.gridx = 1;
		gbc_scrollPane_3.gridy = 4;
		contentPanel.add(scrollPane_3, gbc_scrollPane_3);

		listMocks = new JList(listmodelMocks);
		listMocks.addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Clearing listmodelMocks also fires this listener with null, which resets the
				// editor and disables its buttons.
				selectedMock((String)listMocks.getSelectedValue());
			}
		});
		listMocks.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane_3.setViewportView(listMocks);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				okButton.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						closeWindow();
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Pressing Enter in the dialog triggers OK.
				getRootPane().setDefaultButton(okButton);
			}
			
		}
	}

	/**
	 * Closing needs no save step, because every change has already been handed to the controller
	 * by its own action.
	 */
	public void closeWindow() {
		dispose();
	}

	/**
	 * Asks for the class to mock and checks that it loads on the project class path, then asks for
	 * the mock name, builds a skeleton source, saves it, records it in the map and selects it.
	 */
	public void addMock() {
		// the third argument is the initial value shown in the input field
		String seleccion = JOptionPane.showInputDialog(getOwner(), "Class name (include package)", "");
		if (seleccion == null) {
			return;
		}
		// The system class loader as parent lets JDK classes such as java.util.Random resolve
		// along with the project classes.
		URLClassLoader uc = new URLClassLoader(control.getVw().getClassPathURLs(), ClassLoader.getSystemClassLoader());
		try {
			if (seleccion != null) {
				// An unknown name throws ClassNotFoundException, which shows the not found
				// message, and nothing is saved.
				uc.loadClass(seleccion);
			}
			String seleccionMock = JOptionPane.showInputDialog(getOwner(), "Mock class name", "");

			MockObject m = new MockObject(seleccion, seleccionMock);
			String code = "//Does not inlcude package declaration\n" + "\n" + "//Import declarations\n"
					+ "import mockit.Mock;" + "\n\n" + "public class " + seleccionMock + "{" + "\n" + "\n"
					+ "\t//inlcude the @Mock label to mock methods\n\n" + "}\n";
			m.setSource(code);
			// If saveMock throws, the second catch shows its message and the map and lists stay
			// unchanged, because they are updated only after this call.
			control.saveMock(m, testGenerationFolder);
			// Checked before the put below, since after it the key always exists.
			boolean newClass = !mocks.containsKey(seleccion);
			Vector<MockObject> mv = mocks.get(seleccion);
			if(mv==null){
				mv = new Vector<MockObject>();
				mocks.put(seleccion, mv);
			}
			mv.add(m);
			
			if(newClass){
				listmodelClasses.addElement(seleccion);
				
			}
			
			// Makes the new mock's class the selection, and through selectingMock the new mock
			// itself.
			selectMock(m);

		} catch (ClassNotFoundException e) {
			JOptionPane.showMessageDialog(getOwner(), "The class not found", "Error", JOptionPane.ERROR_MESSAGE);
		}catch (Exception e) {
			JOptionPane.showMessageDialog(getOwner(), e.getMessage(), "Error in the compilation of the mock", JOptionPane.ERROR_MESSAGE);
		} finally {
			// Runs on success and on every error, so the loader is always closed.
			try {
				uc.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Set by selectMock and read once by selectedClass, then cleared, so only the class selection
	 * triggered by selectMock picks a mock by itself.
	 */
	private MockObject selectingMock = null;
	private JButton btnEditCode;
	private JButton btnSaveChanges;

	/**
	 * Clearing first makes the second call fire a selection change even when the class is already
	 * selected, so selectedClass rebuilds the mock list with the new mock before trying to select
	 * it.
	 */
	private void selectMock(MockObject m){
		selectingMock = m;
		String classMocked =	m.getMockedClass();
		listMockedClasses.clearSelection();
		listMockedClasses.setSelectedValue(classMocked, true);
	}
	
	/**
	 * Rebuilds the mock list for the chosen class; the map lookup finds a vector because the class
	 * list only holds map keys.
	 */
	private void selectedClass(String selection) {
		if (selection != null) {
			listmodelMocks.clear();
			Vector<MockObject> mv = mocks.get(selection);
			for (MockObject m : mv) {
				listmodelMocks.addElement(m.getClassName());
			}
			if(selectingMock!=null){
				MockObject aux = selectingMock;
				selectingMock=null;
				// Selects by name equality, which fires selectedMock and loads the new mock's
				// source.
				listMocks.setSelectedValue(aux.getClassName(), true);
			}
		} else {
			listmodelMocks.clear();
		}
	}
	
	/**
	 * Finds the mock by name within the selected class; if two mocks share a name, the last one in
	 * the vector wins.
	 */
	private void selectedMock(String selection) {
		if (selection != null) {

			String classM = (String) listMockedClasses.getSelectedValue();
			MockObject ms = null;
			Vector<MockObject> mv = mocks.get(classM);
			for (MockObject m : mv) {
				if (m.getClassName().equals(selection)) {
					ms = m;
				}
			}
			if(ms!=null){
				txtpnPublicClassMyrandomnnmocknpublic.setText(ms.getSource());
				// Shows the source read-only, and the checkbox is set from the stored use flag.
				txtpnPublicClassMyrandomnnmocknpublic.setEnabled(false);
				btnEditCode.setEnabled(true);
				btnSaveChanges.setEnabled(false);
				chckbxUseThisMock.setEnabled(true);
				chckbxUseThisMock.setSelected(ms.isUsarlo());
					
			}
			


		} else {
			txtpnPublicClassMyrandomnnmocknpublic.setText("");
			txtpnPublicClassMyrandomnnmocknpublic.setEnabled(false);
			btnEditCode.setEnabled(false);
			btnSaveChanges.setEnabled(false);
			chckbxUseThisMock.setEnabled(false);
			chckbxUseThisMock.setSelected(false);
		}
	}
	
	/**
	 * With a mock selected, finds it in the selected class's vector and asks the controller to
	 * remove it, then removes it from the vector.
	 */
	public void removeMock() {
		int selectedIndex = listMocks.getSelectedIndex();
		if (selectedIndex>=0) {
			String selection = (String) listMocks.getSelectedValue();
			String classM = (String) listMockedClasses.getSelectedValue();
			
			Vector<MockObject> mv = mocks.get(classM);
			MockObject ms = null;
			int index=0;
			// Like selectedMock, the loop keeps the last matching index.
			for(int i=0;i<mv.size();i++){
				MockObject m = mv.get(i);
				if(m.getClassName().equals(selection)){
					ms = m;
					index=i;
				}
			}
			MockObject mock = mv.get(index);
			control.removeMock(mock, testGenerationFolder);
			mv.remove(index);
			// When the last mock of a class goes, the class leaves both the map and the class
			// list, which keeps the rule that every key has a mock; otherwise only its name leaves
			// the mock list.
			if(mv.size()==0){
				mocks.remove(classM);
				listmodelClasses.removeElement(classM);
			}else{
				listmodelMocks.removeElement(mock.getClassName());
			}
		}
	}

	/**
	 * Locks both lists and the checkbox while editing, so the selection that saveCode reads cannot
	 * change before the edit is saved.
	 */
	public void editCode(){
		txtpnPublicClassMyrandomnnmocknpublic.setEnabled(true);
		btnSaveChanges.setEnabled(true);
		btnEditCode.setEnabled(false);
		listMockedClasses.setEnabled(false);
		listMocks.setEnabled(false);
		chckbxUseThisMock.setEnabled(false);
	}
	
	/**
	 * Finds the mock from the current list selections, which editCode kept fixed, and stores the
	 * edited text through updateMock.
	 */
	public void saveCode(){
		
		String classM = (String) listMockedClasses.getSelectedValue();
		String selection = (String) listMocks.getSelectedValue();
		MockObject ms = null;
		Vector<MockObject> mv = mocks.get(classM);
		for (MockObject m : mv) {
			if (m.getClassName().equals(selection)) {
				ms = m;
			}
		}
		// The in-memory source is replaced before updateMock. If the update throws, the old
		// source is put back in memory, the error is shown, and editing stays open.
		String oldSource = ms.getSource();
		ms.setSource(txtpnPublicClassMyrandomnnmocknpublic.getText());
		try {
			control.updateMock(ms, testGenerationFolder);
		} catch (Exception e) {
			e.printStackTrace();
			ms.setSource(oldSource);
			JOptionPane.showMessageDialog(getOwner(), e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Reached only after a successful update; this reverses editCode, making the text
		// read-only and unlocking the lists.
		txtpnPublicClassMyrandomnnmocknpublic.setEnabled(false);
		btnSaveChanges.setEnabled(false);
		btnEditCode.setEnabled(true);
		listMockedClasses.setEnabled(true);
		listMocks.setEnabled(true);
		chckbxUseThisMock.setEnabled(true);
	}
	
	
	/**
	 * Stores the checkbox state as the selected mock's use flag, using saveMockSinCompilar instead
	 * of updateMock.
	 */
	public void saveUso(){
		
		String classM = (String) listMockedClasses.getSelectedValue();
		String selection = (String) listMocks.getSelectedValue();
		MockObject ms = null;
		Vector<MockObject> mv = mocks.get(classM);
		for (MockObject m : mv) {
			if (m.getClassName().equals(selection)) {
				ms = m;
			}
		}		
		
		// The flag is set on the in-memory mock first, then stored through saveMockSinCompilar. On
		// a failure the flag and checkbox are put back and the error is shown.
		ms.setUsarlo(chckbxUseThisMock.isSelected());
		try {
			control.saveMockSinCompilar(ms, testGenerationFolder);
		} catch (Exception e) {
			e.printStackTrace();
			// isSelected still holds the new value, so its negation is the flag before the click;
			// the checkbox is then set back to match.
			ms.setUsarlo(!chckbxUseThisMock.isSelected());
			chckbxUseThisMock.setSelected(ms.isUsarlo());
			JOptionPane.showMessageDialog(getOwner(), e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	
	
}// end class
