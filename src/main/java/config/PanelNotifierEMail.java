/*
 * Edits the e-mail notification settings kept in the "EMAIL" section of the inherited iniFile, as
 * an AWT page built on DataCollectionPage. The IniFile constructor builds the layout in jbInit and
 * then loads stored values through InitializeComponentValues; the no-argument constructor only
 * builds the layout. Global settings (SMTP server, sender, default severity, enabled flag) sit in
 * panel5. Receiver entries are typed into panel4 and moved into the gAddresses grid with the Add
 * and Remove buttons. saveData writes every widget back to the section before delegating to the
 * superclass, and isDataInputOk lets a caller check the global fields first; focus-lost handlers
 * validate fields and Enter moves focus along a fixed chain.
 */
package config;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

public class PanelNotifierEMail extends DataCollectionPage 
{

	PaneLayout paneLayout1 = new PaneLayout();
	PaneLayout paneLayout2 = new PaneLayout();
	Panel panel1 = new Panel();
	Panel panel2 = new Panel();
	Panel panel3 = new Panel();
	Label label1 = new Label();
	Panel panel4 = new Panel();
	Panel panel5 = new Panel();
	Label label3 = new Label();
	VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
	Button bnAdd = new Button();
	Label label2 = new Label();
	Label label6 = new Label();
	Button bnRemove = new Button();

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	/**
	 * Column headings for gAddresses; the two 50 arguments are interpreted by SimpleGrid.
	 */
	String [] gridHead = {"Receiver", "SUBJECT", "Message", "Severities"};
	SimpleGrid gAddresses = new SimpleGrid(gridHead, 50, 50);
	BorderLayout borderLayout1 = new BorderLayout();
	Label label4 = new Label();
	TextField tfReceiver = new TextField();
	Label label5 = new Label();
	TextField tfMessage = new TextField();
	Label label9 = new Label();
	TextField tfSubject = new TextField();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	Label label7 = new Label();
	TextField tfSMTPServer = new TextField();
	Label label8 = new Label();
	TextField tfSender = new TextField();
	Label label11 = new Label();
	Label label12 = new Label();
	Choice dseverity = new Choice();
	Choice severity = new Choice();
	Label label10 = new Label();
	Checkbox checkbox1 = new Checkbox();

	/**
	 * Builds only the widgets, so no stored values are loaded and every field keeps the text set
	 * in jbInit.
	 */
	public PanelNotifierEMail() 
	{
		try 
		{
			jbInit();		
		} 
		
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}


	/**
	 * Order matters: super(iniFile) must keep the file before InitializeComponentValues reads it,
	 * and jbInit must create the widgets before values are put into them. An exception from either
	 * step is only printed, which can leave the page partly filled.
	 */
	public PanelNotifierEMail(IniFile iniFile) 
	{
		super(iniFile);

		try 
		{
			jbInit();
        InitializeComponentValues();
		} 
	
		catch(Exception e) 
		{
			e.printStackTrace();
		}
	}


	/**
	 * Creates the widget tree and routes each listener to a handler method of this class.
	 * PaneLayout splits the page: panel1 (title) is the root, panel5 goes below it with 0.9,
	 * panel3 (label and grid) below panel5 with 0.7, panel4 (entry fields) left of panel3 with
	 * 0.6, and panel2 (buttons) right of panel4 with 0.5.
	 */
	private void jbInit() throws Exception 
	{	
		this.setLayout(paneLayout2);
		label1.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 15));
		label1.setText("EMail Settings");
		panel3.setLayout(borderLayout1);
		label3.setText("Available Addresses:");
		panel4.setLayout(verticalFlowLayout2);
		bnAdd.setName("bnAdd");
		bnAdd.setLabel("Add>>");
			
		bnAdd.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent e) 
			{
				bnAdd_keyPressed(e);
			}
		});
		
		bnAdd.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				bnAdd_actionPerformed(e);
			}
		});

		panel2.setLayout(gridBagLayout1);
		bnRemove.setName("bnRemove");
		bnRemove.setLabel("Remove<<");

		bnRemove.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				bnRemove_actionPerformed(e);
			}
		});
		
		label4.setText("Receiver's EMail:");
		label5.setText("Message:");
		label9.setText("Subject:");
		tfSubject.setText("RAID Event");
		
		tfSubject.addFocusListener(new java.awt.event.FocusAdapter() 
		{
			public void focusLost(FocusEvent e) 
			{
				tfSubject_focusLost(e);
			}
		});
		
		tfSubject.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent e) 
			{
				tfSubject_keyPressed(e);
			}
		});
		
		// The message field is disabled and preset, so bnAdd normally takes this fixed text; the
		// empty-message checks still run against it.
		tfMessage.setEnabled(false);
		tfMessage.setText("119");

		tfMessage.addFocusListener(new java.awt.event.FocusAdapter() 
		{
			public void focusLost(FocusEvent e) 
			{
				tfMessage_focusLost(e);
			}
		});
		
		tfMessage.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent e) 
			{
				tfMessage_keyPressed(e);
			}
		});
		
		panel5.setLayout(gridBagLayout2);
		label7.setText("SMTP Server:");
		label8.setText("Sender's EMail:");
		panel3.setBackground(Color.lightGray);
		panel2.setBackground(Color.lightGray);
		panel4.setBackground(Color.lightGray);
		tfSMTPServer.setColumns(20);
		
		tfSMTPServer.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent e) 
			{
				tfSMTPServer_keyPressed(e);
			}
		});
		
		tfSMTPServer.addFocusListener(new java.awt.event.FocusAdapter() 
		{
			public void focusLost(FocusEvent e) 
			{
				tfSMTPServer_focusLost(e);
			}
		});
		
		tfSender.setColumns(20);
		
		tfSender.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent e) 
			{
				tfSender_keyPressed(e);
			}
		});
		
		tfSender.addFocusListener(new java.awt.event.FocusAdapter() 
		{
			public void focusLost(FocusEvent e) 
			{
				tfSender_focusLost(e);
			}
		});
		
		tfReceiver.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent e) 
			{
				tfReceiver_keyPressed(e);
			}
		});
		
		label11.setText("Severity:");
		label12.setText("Default Severity:");
		dseverity.setName("dseverity");
		
		dseverity.addFocusListener(new java.awt.event.FocusAdapter() 
		{
			public void focusLost(FocusEvent e) 
			{
				dseverity_focusLost(e);
			}
		});
		
		dseverity.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent e) 
			{
				dseverity_keyPressed(e);
			}
		});
		
		severity.setName("severity");

		severity.addFocusListener(new java.awt.event.FocusAdapter() 
		{
			public void focusLost(FocusEvent e) 
			{
				severity_focusLost(e);
			}
		});

		severity.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent e) 
			{
				severity_keyPressed(e);
			}
		});

		label10.setText("Enabled:");
		checkbox1.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent e) 
			{
				checkbox1_keyPressed(e);
			}
		});
		
		panel1.add(label1, null);
		this.add(panel1, new PaneConstraints("panel1", "panel1", PaneConstraints.ROOT, 1.0f));
		this.add(panel5, new PaneConstraints("panel5", "panel1", PaneConstraints.BOTTOM, 0.9f));
		panel5.add(label7, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel5.add(tfSMTPServer, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panel5.add(label8, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel5.add(tfSender, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panel5.add(label12, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel5.add(dseverity, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel5.add(label10, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel5.add(checkbox1, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel3.add(label3, BorderLayout.NORTH);
		panel3.add(gAddresses, BorderLayout.CENTER);
		this.add(panel3, new PaneConstraints("panel3", "panel5", PaneConstraints.BOTTOM, 0.7f));
		this.add(panel4, new PaneConstraints("panel4", "panel3", PaneConstraints.LEFT, 0.6f));
		panel4.add(label4, null);
		panel4.add(tfReceiver, null);
		panel4.add(label9, null);
		panel4.add(tfSubject, null);
		panel4.add(label5, null);
		panel4.add(tfMessage, null);
		panel4.add(label11, null);
		panel4.add(severity, null);
		this.add(panel2, new PaneConstraints("panel2", "panel4", PaneConstraints.RIGHT, 0.5f));
		// label2 and label6 get no text and sit between Add and Remove in the one-column grid of
		// panel2.
		panel2.add(bnAdd, 
				newGridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER
									  ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 20, 0));
		panel2.add(label2, 
				newGridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST
									  ,GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 96, 0));
		panel2.add(label6, 
				newGridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST
									  ,GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 96, 0));
		panel2.add(bnRemove, 
				newGridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER
									  ,GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	
		// on Windows the SMTP server and sender fields are not editable
		if (System.getProperty("os.name").toUpperCase().startsWith("WINDOW"))
		{
			tfSMTPServer.setEnabled(false);
			label7.setEnabled(false);
			tfSender.setEnabled(false);
			label8.setEnabled(false);		
		}	
	}

	
	/**
	 * Both keys are read with a null default. invalidate followed by validate makes the layout
	 * recompute after the text changes; being public, it can be called again to reload the two
	 * fields.
	 */
	public void InitializeDefaults()
	{
		tfSMTPServer.setText(iniFile.GetPrivateProfileString("EMAIL", "SMTP_SERVER", null));
		tfSender.setText(iniFile.GetPrivateProfileString("EMAIL", "SENDER_MAIL_BOX", null));
		tfSMTPServer.invalidate();
		tfSender.invalidate();		
		this.validate();
	}



	/**
	 * Loads the enabled flag, the severity choices and the stored receiver entries, in that order,
	 * after the two global fields.
	 */
	private void InitializeComponentValues()
	{
		// default values
		InitializeDefaults();
		
		int i = 1;
		int column;
		String line = null, row[] = new String[] {null, null, null, null}, key = "ADDR";
		StringTokenizer st;
		boolean lineTerminated;
	    
		// A missing ENABLED key defaults to "0" and leaves the box unchecked; any stored value
		// other than "0" checks it.
		if (iniFile.GetPrivateProfileString("EMAIL", "ENABLED", "0").equals("0"))
			checkbox1.setState(false);
		else	
			checkbox1.setState(true);
			
		// initialize severity choices	
		severity.removeAll();
		// Both choices are emptied first so a repeated call does not add the items twice; each
		// then holds "1", "2" and "3".
		dseverity.removeAll();
		for (i = 1; i <= 3; i++)
		{
			dseverity.addItem(Integer.toString(i));
			severity.addItem(Integer.toString(i));
		}			
		// A missing SEVERITY key selects "1"; the entry severity always starts at "1".
		dseverity.select(iniFile.GetPrivateProfileString("EMAIL", "SEVERITY", "1"));
		severity.select("1");
				
		// show entryes in grid	    		    
		i = 1;
		// Reads ADDR1, ADDR2, and so on until the first missing key, so a gap ends the list: with
		// ADDR1 and ADDR3 stored but no ADDR2, only ADDR1 is shown.
		while ((line = iniFile.GetPrivateProfileString("EMAIL", key.concat(Integer.toString(i)), null)) != null)
		{
			// Tokens split on '=' or ','. The first four fill row in order; a fifth token prints
			// an error and ends that line. For "a@b,Subj,119,2" the row becomes {"a@b", "Subj",
			// "119", "2"}.
			st = new StringTokenizer(line, "=,");
			row[0] = row[1] = row[2] = row[3] = null;
			column = 1;
			lineTerminated = false;
			while(st.hasMoreTokens())
			{
				switch (column)
				{
					case 1:
						row[0] = st.nextToken();
						break;

					case 2:
						row[1] = st.nextToken();
						break;

					case 3:
						row[2] = st.nextToken();
						break;

					case 4:
						row[3] = st.nextToken();
						break;
					
					default:
						System.err.println("error out");
						lineTerminated = true;
				}
				
				if (lineTerminated)
					break;
	
				column++;
			}

			// An entry without a second token gets the fixed subject text.
			if (row[1] == null)
				row[1] = "RAID CONTROLLER FAIL";
							    			
			gAddresses.addRow("ADDR", row);
			i++;
		}
	}


	
	/**
	 * The null key and null value go to the EMAIL section before any other write, and every key
	 * below is then written from the widgets.
	 */
	public void saveData()
	{		
		iniFile.WritePrivateProfileString("EMAIL", null, null);
		// save E-Mail GENERAL data
		if (tfSMTPServer.getText() != null && tfSMTPServer.getText().length() != 0)
			iniFile.WritePrivateProfileString("EMAIL", "SMTP_SERVER", DataCollectionPage.convertZeroLengthString(tfSMTPServer.getText()));	
		
		// As with the server, empty sender text is skipped and no SENDER_MAIL_BOX key is written.
		if (tfSender.getText() != null && tfSender.getText().length() != 0)
			iniFile.WritePrivateProfileString("EMAIL", "SENDER_MAIL_BOX", DataCollectionPage.convertZeroLengthString(tfSender.getText()));

		// The flag is stored as "1" or "0", the form InitializeComponentValues reads back.
		if (checkbox1.getState())
			iniFile.WritePrivateProfileString("EMAIL", "ENABLED", "1");
		else
			iniFile.WritePrivateProfileString("EMAIL", "ENABLED", "0");
	
		// default severity
		iniFile.WritePrivateProfileString("EMAIL", "SEVERITY", dseverity.getSelectedItem());

		// save addresses grid
		int count = gAddresses.getCount();
		// Each grid row is written under the key in row[0], with row[1] to row[4] joined by
		// commas; String.valueOf turns a null element into "null". A row {k, "a@b", "Subj",
		// "119", "2"} writes key k with value "a@b,Subj,119,2". The loop ends at the first null row.
		String key, value;
		String[] row;

		for (int i = 0; i < count; i++)
		{			
			row = gAddresses.getRow(i);
			if (row == null)
				break;

			key = row[0];
			value = String.valueOf(row[1]).concat(",");
			value = value.concat(String.valueOf(row[2])).concat(",");
			value = value.concat(String.valueOf(row[3])).concat(",");
			value = value.concat(String.valueOf(row[4]));
			iniFile.WritePrivateProfileString("EMAIL", key, value);
		}

		// save changes
		super.saveData();
	}



	/**
	 * Only enabled, non-empty fields are checked, so where both fields are disabled this returns
	 * true. The sender check is skipped once the server check has failed.
	 */
	public boolean isDataInputOk()
	{			
		boolean rc = true;
		if (tfSMTPServer.isEnabled() && tfSMTPServer.getText() != null && tfSMTPServer.getText().length() != 0)
			rc = checkInetNameText(tfSMTPServer.getText(), tfSMTPServer, "Invalid SMTP Server Name");

		if (rc && tfSender.isEnabled() && tfSender.getText() != null && tfSender.getText().length() != 0)
			rc = checkEMailText(tfSender.getText(), tfSender, "Invalid Sender E-Mail"); 
	
		return rc;
	}

	
	
	/**
	 * The three checks short-circuit, so the first failing field stops the rest. The new row holds
	 * receiver, subject, message and the chosen entry severity. Validating the parent and this
	 * page lets the layout refit the grown grid.
	 */
	void bnAdd_actionPerformed(ActionEvent e) 
	{
		if (checkEMailText(tfReceiver.getText(), tfReceiver, "Invalid receiver's e-mail!") &&
			checkNotEmptyText(tfSubject.getText(), tfSubject, "Empty Subject is not allowed!") &&
			checkNotEmptyText(tfMessage.getText(), tfMessage, "Empty Message is not allowed!"))
		{
			String row[] = new String[4];
			gAddresses.getCount();		
			row[0] = tfReceiver.getText();
			row[1] = tfSubject.getText();
			row[2] = tfMessage.getText();		
			row[3] = severity.getSelectedItem();
			gAddresses.addRow("ADDR", row);
			gAddresses.repaint();

			this.getParent().validate();
			this.validate();		
		}
	}


	/**
	 * Removes the rows the grid has selected; no field or INI value is touched here.
	 */
	void bnRemove_actionPerformed(ActionEvent e) 
	{
		gAddresses.removeSelectedData();
	}

	/**
	 * Empty text is not checked on focus loss, matching isDataInputOk, which also accepts an empty
	 * server.
	 */
	void tfSMTPServer_focusLost(FocusEvent e) 
	{
		if (tfSMTPServer.getText() != null && tfSMTPServer.getText().length() != 0)
			checkInetNameText(tfSMTPServer.getText(), tfSMTPServer, "Invalid SMTP Server Name");
	}

	/**
	 * The keyPressed handlers pass focus along one chain: tfSMTPServer, tfSender, dseverity,
	 * checkbox1, tfReceiver, tfSubject, tfMessage, severity, bnAdd.
	 */
	void tfSMTPServer_keyPressed(KeyEvent e) 
	{
		checkEnterAndMoveFocusTo(e, tfSender);
	}



	void tfSender_focusLost(FocusEvent e) 
	{
		if (tfSender.getText() != null && tfSender.getText().length() != 0)
			checkEMailText(tfSender.getText(), tfSender, "Invalid Sender E-Mail");
	}



	void tfSender_keyPressed(KeyEvent e) 
	{
		checkEnterAndMoveFocusTo(e, dseverity);
	}



	void tfReceiver_keyPressed(KeyEvent e) 
	{
		checkEnterAndMoveFocusTo(e, tfSubject);
	}


	
	void tfMessage_keyPressed(KeyEvent e) 
	{
		checkEnterAndMoveFocusTo(e, severity);
	}



	void tfSubject_keyPressed(KeyEvent e)
	{
		checkEnterAndMoveFocusTo(e, tfMessage);
	}



	/**
	 * Enter on the Add button runs the same path as a click.
	 */
	void bnAdd_keyPressed(KeyEvent e) 
	{
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			bnAdd_actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, null));
	}

	

	/**
	 * Unlike the server and sender fields, subject and message are checked even when empty.
	 */
	void tfMessage_focusLost(FocusEvent e) 
	{
		checkNotEmptyText(tfMessage.getText(), tfMessage, "Empty Message is not allowed!");
	}
	
	
	void tfSubject_focusLost(FocusEvent e) 
	{
		checkNotEmptyText(tfSubject.getText(), tfSubject, "Empty Subject is not allowed!");
	}

	
	void dseverity_keyPressed(KeyEvent e) 
	{
		checkEnterAndMoveFocusTo(e, checkbox1);
	}
	

	/**
	 * Checks the selected item of dseverity, which InitializeComponentValues fills with "1" to
	 * "3".
	 */
	void dseverity_focusLost(FocusEvent e) 
	{
		checkNotEmptyText(dseverity.getSelectedItem(), dseverity, "Empty severity is not allowed!");		
	}

		
	/**
	 * Focus goes to bnAdd, whose own Enter handler then adds the row.
	 */
	void severity_keyPressed(KeyEvent e)
	{
		checkEnterAndMoveFocusTo(e, bnAdd);
	}
		

	void severity_focusLost(FocusEvent e) 
	{
		checkNotEmptyText(dseverity.getSelectedItem(), dseverity, "Empty severity is not allowed!");		
	}


	/**
	 * Enter on the checkbox jumps from the global settings to the receiver field, linking the two
	 * halves of the chain.
	 */
	void checkbox1_keyPressed(KeyEvent e) 
	{
		checkEnterAndMoveFocusTo(e, tfReceiver);
	}
}
