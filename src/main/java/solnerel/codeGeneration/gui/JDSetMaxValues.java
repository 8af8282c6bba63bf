/*
 * A Swing dialog that lets the user view and change the static generation limits held in
 * RandomValuesGeneration: maximum values, maximum increments, the maximum matrix and string sizes,
 * and the pool of characters. The constructor seeds each spinner and the text field from the
 * current static values and lays them out in a three-column grid. The grid has a label column, a
 * "max values" column and a "max increments" column. Edits stay local to the widgets until ok()
 * copies all of them back into the statics and disposes the dialog. cancel() disposes the dialog
 * without writing anything.
 */
package solnerel.codeGeneration.gui;

import solnerel.codeGeneration.geneticAlgorithm.RandomValuesGeneration;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

public class JDSetMaxValues extends JDialog {

	/**
	 * Holds every label and input in a GridBagLayout grid; the OK/Cancel row lives in a separate
	 * panel south of it.
	 */
	private final JPanel contentPanel = new JPanel();
	/**
	 * Edits the character pool; its text is written verbatim to cadenaChars on OK.
	 */
	private JTextField textFieldChars;
	private JSpinner spinnerFloat;
	private JSpinner spinnerDouble;
	private JSpinner spinnerLong;
	private JSpinner spinnerInt;
	private JSpinner spinnerShort;
	private JSpinner spinnerByte;
	/**
	 * The three increment spinners sit in column 2, each beside the max-value spinner of the
	 * matching number family.
	 */
	private JSpinner spinnerFloatingInc;
	private JSpinner spinnerNoFloatInc;
	private JSpinner spinnerByteInc;
	private JSpinner spinnerMatrix;
	private JSpinner spinnerStirng;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Standalone entry point. DISPOSE_ON_CLOSE releases the window when it is closed, and any
		// exception thrown while building it is only printed.
		try {
			JDSetMaxValues dialog = new JDSetMaxValues();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public JDSetMaxValues() {
		// Places the dialog at screen position (100, 100) with a size of 626 by 422 pixels.
		setBounds(100, 100, 626, 422);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// The grid uses three columns (0 to 2) and thirteen rows (0 to 12); each array has one
		// extra trailing slot beyond those.
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		gbl_contentPanel.columnWidths = new int[]{0, 0, 0, 0};
		gbl_contentPanel.rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		// Only column 1 has a non-zero weight, so it takes all extra width; spinners there use
		// HORIZONTAL fill and stretch with the dialog.
		gbl_contentPanel.columnWeights = new double[]{0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_contentPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		contentPanel.setLayout(gbl_contentPanel);
		
		JLabel lblNumericValues = new JLabel("Numeric values");
		GridBagConstraints gbc_lblNumericValues = new GridBagConstraints();
		// The bottom inset of 5 separates rows, and the right inset of 5 separates columns;
		// widgets in the rightmost column 2 use a right inset of 0.
		gbc_lblNumericValues.insets = new Insets(0, 0, 5, 5);
		gbc_lblNumericValues.gridx = 0;
		gbc_lblNumericValues.gridy = 0;
		contentPanel.add(lblNumericValues, gbc_lblNumericValues);
		
		JLabel lblMaxValues = new JLabel("Max values");
		GridBagConstraints gbc_lblMaxValues = new GridBagConstraints();
		gbc_lblMaxValues.insets = new Insets(0, 0, 5, 5);
		gbc_lblMaxValues.gridx = 1;
		gbc_lblMaxValues.gridy = 0;
		contentPanel.add(lblMaxValues, gbc_lblMaxValues);
		
		// Row 0 is a header row: column 0 names the value kinds, column 1 holds maximum values and
		// column 2 holds maximum increments.
		JLabel lblMaxIncrements = new JLabel("Max increments");
		GridBagConstraints gbc_lblMaxIncrements = new GridBagConstraints();
		gbc_lblMaxIncrements.insets = new Insets(0, 0, 5, 0);
		gbc_lblMaxIncrements.gridx = 2;
		gbc_lblMaxIncrements.gridy = 0;
		contentPanel.add(lblMaxIncrements, gbc_lblMaxIncrements);
		
		JLabel lblMaxValueDouble = new JLabel("Max value Double");
		GridBagConstraints gbc_lblMaxValueDouble = new GridBagConstraints();
		gbc_lblMaxValueDouble.insets = new Insets(0, 0, 5, 5);
		gbc_lblMaxValueDouble.gridx = 0;
		gbc_lblMaxValueDouble.gridy = 1;
		contentPanel.add(lblMaxValueDouble, gbc_lblMaxValueDouble);
		
		spinnerDouble = new JSpinner();
		// The initial value comes from the current static, the minimum is 1, there is no upper
		// bound (null) and the step is 0.5, so the up arrow moves 3.0 to 3.5. SpinnerNumberModel
		// throws IllegalArgumentException if that static is below the minimum. Because the model
		// holds Double values, ok() can cast the result back to Double.
		spinnerDouble.setModel(new SpinnerNumberModel(new Double(RandomValuesGeneration.maxValueDouble), new Double(1), null, new Double(0.5)));
		GridBagConstraints gbc_spinnerDouble = new GridBagConstraints();
		gbc_spinnerDouble.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerDouble.insets = new Insets(0, 0, 5, 5);
		gbc_spinnerDouble.gridx = 1;
		gbc_spinnerDouble.gridy = 1;
		contentPanel.add(spinnerDouble, gbc_spinnerDouble);
		
		// In column 2, each subheading sits one row above its increment spinner; this one labels
		// the spinner in row 2.
		JLabel lblFloatingNumbers = new JLabel("Floating numbers");
		GridBagConstraints gbc_lblFloatingNumbers = new GridBagConstraints();
		gbc_lblFloatingNumbers.insets = new Insets(0, 0, 5, 0);
		gbc_lblFloatingNumbers.gridx = 2;
		gbc_lblFloatingNumbers.gridy = 1;
		contentPanel.add(lblFloatingNumbers, gbc_lblFloatingNumbers);
		
		JLabel lblMaxValueFloat = new JLabel("Max value Float");
		GridBagConstraints gbc_lblMaxValueFloat = new GridBagConstraints();
		gbc_lblMaxValueFloat.insets = new Insets(0, 0, 5, 5);
		gbc_lblMaxValueFloat.gridx = 0;
		gbc_lblMaxValueFloat.gridy = 2;
		contentPanel.add(lblMaxValueFloat, gbc_lblMaxValueFloat);
		
		spinnerFloat = new JSpinner();
		// This model uses Float boxes throughout, so getValue() yields a Float; ok() casts to
		// Float, and the two types must stay in step.
		spinnerFloat.setModel(new SpinnerNumberModel(new Float(RandomValuesGeneration.maxValueFloat), new Float(1), null, new Float(0.5)));
		GridBagConstraints gbc_spinnerFloat = new GridBagConstraints();
		gbc_spinnerFloat.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerFloat.insets = new Insets(0, 0, 5, 5);
		gbc_spinnerFloat.gridx = 1;
		gbc_spinnerFloat.gridy = 2;
		contentPanel.add(spinnerFloat, gbc_spinnerFloat);
		
		spinnerFloatingInc = new JSpinner();
		// Unlike every other spinner here, this one has a minimum of 0, so a zero increment is
		// allowed; the step is 0.1 and the values are Double.
		spinnerFloatingInc.setModel(new SpinnerNumberModel(new Double(RandomValuesGeneration.maxInclremnetFloating), new Double(0), null, new Double(0.1)));
		GridBagConstraints gbc_spinnerFloatingInc = new GridBagConstraints();
		gbc_spinnerFloatingInc.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerFloatingInc.insets = new Insets(0, 0, 5, 0);
		gbc_spinnerFloatingInc.gridx = 2;
		gbc_spinnerFloatingInc.gridy = 2;
		contentPanel.add(spinnerFloatingInc, gbc_spinnerFloatingInc);
		
		JLabel lblMaxValueLong = new JLabel("Max value Long");
		GridBagConstraints gbc_lblMaxValueLong = new GridBagConstraints();
		gbc_lblMaxValueLong.insets = new Insets(0, 0, 5, 5);
		gbc_lblMaxValueLong.gridx = 0;
		gbc_lblMaxValueLong.gridy = 3;
		contentPanel.add(lblMaxValueLong, gbc_lblMaxValueLong);
		
		spinnerLong = new JSpinner();
		// The model is built from Integer boxes, so its values are Integer and ok() reads them
		// back with an Integer cast.
		spinnerLong.setModel(new SpinnerNumberModel(new Integer(RandomValuesGeneration.maxValueLong), new Integer(1), null, new Integer(1)));
		GridBagConstraints gbc_spinnerLong = new GridBagConstraints();
		gbc_spinnerLong.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerLong.insets = new Insets(0, 0, 5, 5);
		gbc_spinnerLong.gridx = 1;
		gbc_spinnerLong.gridy = 3;
		contentPanel.add(spinnerLong, gbc_spinnerLong);
		
		// Labels the increment spinner in row 4, which sets the increment used by the non-floating
		// types.
		JLabel lblNoFloatingNumbers = new JLabel("No floating numbers");
		GridBagConstraints gbc_lblNoFloatingNumbers = new GridBagConstraints();
		gbc_lblNoFloatingNumbers.insets = new Insets(0, 0, 5, 0);
		gbc_lblNoFloatingNumbers.gridx = 2;
		gbc_lblNoFloatingNumbers.gridy = 3;
		contentPanel.add(lblNoFloatingNumbers, gbc_lblNoFloatingNumbers);
		
		JLabel lblMaxValueInteger = new JLabel("Max value Integer");
		GridBagConstraints gbc_lblMaxValueInteger = new GridBagConstraints();
		gbc_lblMaxValueInteger.insets = new Insets(0, 0, 5, 5);
		gbc_lblMaxValueInteger.gridx = 0;
		gbc_lblMaxValueInteger.gridy = 4;
		contentPanel.add(lblMaxValueInteger, gbc_lblMaxValueInteger);
		
		spinnerInt = new JSpinner();
		// This spinner has an Integer model with a minimum of 1 and a step of 1; the cast in ok()
		// relies on the Integer type.
		spinnerInt.setModel(new SpinnerNumberModel(new Integer(RandomValuesGeneration.maxValueInteger), new Integer(1), null, new Integer(1)));
		GridBagConstraints gbc_spinnerInt = new GridBagConstraints();
		gbc_spinnerInt.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerInt.insets = new Insets(0, 0, 5, 5);
		gbc_spinnerInt.gridx = 1;
		gbc_spinnerInt.gridy = 4;
		contentPanel.add(spinnerInt, gbc_spinnerInt);
		
		spinnerNoFloatInc = new JSpinner();
		// The value and step are Short, so the spinner hands back Short objects, and ok() casts to
		// Short before storing the value in maxInclremnet.
		spinnerNoFloatInc.setModel(new SpinnerNumberModel(new Short(RandomValuesGeneration.maxInclremnet), new Short((short) 1), null, new Short((short) 1)));
		GridBagConstraints gbc_spinnerNoFloatInc = new GridBagConstraints();
		gbc_spinnerNoFloatInc.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerNoFloatInc.insets = new Insets(0, 0, 5, 0);
		gbc_spinnerNoFloatInc.gridx = 2;
		gbc_spinnerNoFloatInc.gridy = 4;
		contentPanel.add(spinnerNoFloatInc, gbc_spinnerNoFloatInc);
		
		JLabel lblMaxValueShort = new JLabel("Max value Short");
		GridBagConstraints gbc_lblMaxValueShort = new GridBagConstraints();
		gbc_lblMaxValueShort.insets = new Insets(0, 0, 5, 5);
		gbc_lblMaxValueShort.gridx = 0;
		gbc_lblMaxValueShort.gridy = 5;
		contentPanel.add(lblMaxValueShort, gbc_lblMaxValueShort);
		
		spinnerShort = new JSpinner();
		// The value, minimum and step are all Short, so arrow steps keep the value a Short.
		spinnerShort.setModel(new SpinnerNumberModel(new Short(RandomValuesGeneration.maxValueShort), new Short((short) 1), null, new Short((short) 1)));
		GridBagConstraints gbc_spinnerShort = new GridBagConstraints();
		gbc_spinnerShort.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerShort.insets = new Insets(0, 0, 5, 5);
		gbc_spinnerShort.gridx = 1;
		gbc_spinnerShort.gridy = 5;
		contentPanel.add(spinnerShort, gbc_spinnerShort);
		
		// Labels the byte increment spinner in row 6.
		JLabel lblByteNumbers = new JLabel("Byte numbers");
		GridBagConstraints gbc_lblByteNumbers = new GridBagConstraints();
		gbc_lblByteNumbers.insets = new Insets(0, 0, 5, 0);
		gbc_lblByteNumbers.gridx = 2;
		gbc_lblByteNumbers.gridy = 5;
		contentPanel.add(lblByteNumbers, gbc_lblByteNumbers);
		
		JLabel lblMaxValueByte = new JLabel("Max value Byte");
		GridBagConstraints gbc_lblMaxValueByte = new GridBagConstraints();
		gbc_lblMaxValueByte.insets = new Insets(0, 0, 5, 5);
		gbc_lblMaxValueByte.gridx = 0;
		gbc_lblMaxValueByte.gridy = 6;
		contentPanel.add(lblMaxValueByte, gbc_lblMaxValueByte);
		
		spinnerByte = new JSpinner();
		// This model is built entirely from Byte boxes, with a minimum of 1 and no upper bound
		// set, so ok() can cast the value to Byte.
		spinnerByte.setModel(new SpinnerNumberModel(new Byte(RandomValuesGeneration.maxValueByte), new Byte((byte) 1), null, new Byte((byte) 1)));
		GridBagConstraints gbc_spinnerByte = new GridBagConstraints();
		gbc_spinnerByte.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerByte.insets = new Insets(0, 0, 5, 5);
		gbc_spinnerByte.gridx = 1;
		gbc_spinnerByte.gridy = 6;
		contentPanel.add(spinnerByte, gbc_spinnerByte);
		
		spinnerByteInc = new JSpinner();
		// The byte increment uses Byte boxes with a minimum of 1; ok() casts it back to Byte and
		// stores it in maxInclremnetByte.
		spinnerByteInc.setModel(new SpinnerNumberModel(new Byte(RandomValuesGeneration.maxInclremnetByte), new Byte((byte) 1), null, new Byte((byte) 1)));
		GridBagConstraints gbc_spinnerByteInc = new GridBagConstraints();
		gbc_spinnerByteInc.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerByteInc.insets = new Insets(0, 0, 5, 0);
		gbc_spinnerByteInc.gridx = 2;
		gbc_spinnerByteInc.gridy = 6;
		contentPanel.add(spinnerByteInc, gbc_spinnerByteInc);
		
		// The section label sits in row 7, and its single spinner sits in row 8.
		JLabel lblMatrixes = new JLabel("Matrixes");
		GridBagConstraints gbc_lblMatrixes = new GridBagConstraints();
		gbc_lblMatrixes.insets = new Insets(0, 0, 5, 5);
		gbc_lblMatrixes.gridx = 0;
		gbc_lblMatrixes.gridy = 7;
		contentPanel.add(lblMatrixes, gbc_lblMatrixes);
		
		JLabel lblMaxNumberOf = new JLabel("Max number of elements");
		GridBagConstraints gbc_lblMaxNumberOf = new GridBagConstraints();
		gbc_lblMaxNumberOf.insets = new Insets(0, 0, 5, 5);
		gbc_lblMaxNumberOf.gridx = 0;
		gbc_lblMaxNumberOf.gridy = 8;
		contentPanel.add(lblMaxNumberOf, gbc_lblMaxNumberOf);
		
		spinnerMatrix = new JSpinner();
		// The maximum element count is an Integer with a minimum of 1, so a size of 0 cannot be
		// chosen here.
		spinnerMatrix.setModel(new SpinnerNumberModel(new Integer(RandomValuesGeneration.maxLongMatrix), new Integer(1), null, new Integer(1)));
		GridBagConstraints gbc_spinnerMatrix = new GridBagConstraints();
		gbc_spinnerMatrix.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerMatrix.insets = new Insets(0, 0, 5, 5);
		gbc_spinnerMatrix.gridx = 1;
		gbc_spinnerMatrix.gridy = 8;
		contentPanel.add(spinnerMatrix, gbc_spinnerMatrix);
		
		// The text section spans rows 9 to 12: the section label, then a label in row 10, then the
		// string length spinner and the character pool.
		JLabel lblTextValues = new JLabel("Text Values");
		GridBagConstraints gbc_lblTextValues = new GridBagConstraints();
		gbc_lblTextValues.insets = new Insets(0, 0, 5, 5);
		gbc_lblTextValues.gridx = 0;
		gbc_lblTextValues.gridy = 9;
		contentPanel.add(lblTextValues, gbc_lblTextValues);
		
		JLabel label = new JLabel("New label");
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.insets = new Insets(0, 0, 5, 5);
		gbc_label.gridx = 0;
		gbc_label.gridy = 10;
		contentPanel.add(label, gbc_label);
		
		JLabel lblMaxStringLongitud = new JLabel("Max String longitud");
		GridBagConstraints gbc_lblMaxStringLongitud = new GridBagConstraints();
		gbc_lblMaxStringLongitud.insets = new Insets(0, 0, 5, 5);
		gbc_lblMaxStringLongitud.gridx = 0;
		gbc_lblMaxStringLongitud.gridy = 11;
		contentPanel.add(lblMaxStringLongitud, gbc_lblMaxStringLongitud);
		
		spinnerStirng = new JSpinner();
		// The maximum string length is an Integer with a minimum of 1, so a string length limit of
		// 0 cannot be chosen.
		spinnerStirng.setModel(new SpinnerNumberModel(new Integer(RandomValuesGeneration.maxLongString), new Integer(1), null, new Integer(1)));
		GridBagConstraints gbc_spinnerStirng = new GridBagConstraints();
		gbc_spinnerStirng.fill = GridBagConstraints.HORIZONTAL;
		gbc_spinnerStirng.insets = new Insets(0, 0, 5, 5);
		gbc_spinnerStirng.gridx = 1;
		gbc_spinnerStirng.gridy = 11;
		contentPanel.add(spinnerStirng, gbc_spinnerStirng);
		
		JLabel lblPossibleCharacters = new JLabel("Possible characters");
		GridBagConstraints gbc_lblPossibleCharacters = new GridBagConstraints();
		// EAST anchoring right-aligns this label against the text field beside it.
		gbc_lblPossibleCharacters.anchor = GridBagConstraints.EAST;
		// The bottom inset is 0 because row 12 is the last grid row.
		gbc_lblPossibleCharacters.insets = new Insets(0, 0, 0, 5);
		gbc_lblPossibleCharacters.gridx = 0;
		gbc_lblPossibleCharacters.gridy = 12;
		contentPanel.add(lblPossibleCharacters, gbc_lblPossibleCharacters);
		
		textFieldChars = new JTextField();
		// The field starts with the current pool, and changes reach cadenaChars only through ok().
		textFieldChars.setText(RandomValuesGeneration.cadenaChars);
		GridBagConstraints gbc_textFieldChars = new GridBagConstraints();
		gbc_textFieldChars.insets = new Insets(0, 0, 0, 5);
		gbc_textFieldChars.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldChars.gridx = 1;
		gbc_textFieldChars.gridy = 12;
		contentPanel.add(textFieldChars, gbc_textFieldChars);
		textFieldChars.setColumns(10);
		
		JButton btnDefault = new JButton("default");
		// The default button rewrites only the text field with a fixed set of letters, digits and
		// punctuation; the static pool is not changed unless OK is pressed afterwards.
		btnDefault.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				textFieldChars.setText("abcdefghijklmnñopqrstuvwxyzABCDEFGHIJKLMNÑOPQRSTUVWXYZ1234567890ªº!|@·#$%&¬/()=?'¿¡_-{}¨Ç*^`+<>;,:.");
			}
		});
		GridBagConstraints gbc_btnDefault = new GridBagConstraints();
		gbc_btnDefault.gridx = 2;
		gbc_btnDefault.gridy = 12;
		contentPanel.add(btnDefault, gbc_btnDefault);
		{
			// The button row is right-aligned along the south edge, outside the grid panel.
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("OK");
				// OK delegates to ok(), which commits every field.
				okButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ok();
					}
				});
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// As the root pane's default button, OK is triggered when Enter is pressed in the
				// dialog, so Enter commits the values.
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton("Cancel");
				// Cancel delegates to cancel(), which discards the edits.
				cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						cancel();
					}
				});
				cancelButton.setActionCommand("Cancel");
				buttonPane.add(cancelButton);
			}
		}
	}

	/**
	 * Closes the dialog without touching RandomValuesGeneration, so all spinner and text edits are
	 * lost.
	 */
	public void cancel(){
		dispose();
	}
	
	/**
	 * Copies every widget value into the matching static field, then closes the dialog. Each cast
	 * must match the boxed type used when that spinner's model was built in the constructor; a
	 * mismatch would throw ClassCastException before dispose() runs, leaving the statics partly
	 * updated.
	 */
	public void ok(){
		RandomValuesGeneration.maxValueDouble = (Double) spinnerDouble.getValue();
		RandomValuesGeneration.maxValueFloat = (Float) spinnerFloat.getValue();
		RandomValuesGeneration.maxValueInteger = (Integer)  spinnerInt.getValue();
		// spinnerLong holds Integer values, so the value is read back with an Integer cast.
		RandomValuesGeneration.maxValueLong = (Integer)  spinnerLong.getValue();
		RandomValuesGeneration.maxValueShort = (Short)  spinnerShort.getValue();
		RandomValuesGeneration.maxValueByte = (Byte)  spinnerByte.getValue();
		
		RandomValuesGeneration.maxInclremnet = (Short)  spinnerNoFloatInc.getValue();//Valor máximo del incremento entre números para la alternativa incremental.
		RandomValuesGeneration.maxInclremnetFloating = (Double)  spinnerFloatingInc.getValue();//Valor máximo del incremento entre números FLOTANTES para la alternativa incremental.
		RandomValuesGeneration.maxInclremnetByte = (Byte)  spinnerByteInc.getValue();//Valor máximo del incremento entre números BYTE para la alternativa incremental.
		RandomValuesGeneration.maxLongString = (Integer)  spinnerStirng.getValue();//Máimo número de caracteres de los string.
		RandomValuesGeneration.maxLongMatrix = (Integer)  spinnerMatrix.getValue();//Máximo número de elementos en una matriz.
		// The text is stored as typed; nothing here checks it, so an empty field yields an empty
		// pool.
		RandomValuesGeneration.cadenaChars = textFieldChars.getText();

		// Disposal comes last, after all the statics have been written.
		dispose();
	}

}
