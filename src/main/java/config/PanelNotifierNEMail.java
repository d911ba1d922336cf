/*
 * Builds and runs the email notification page of a configuration dialog, reading and writing the
 * "EMAIL" section of an IniFile. jbInit lays out the controls with every input disabled, then
 * InitializeComponentValues loads the SMTP server, sender, enabled flag and numbered receiver
 * entries into the fields and the gAddresses grid. The "Enabled" checkbox drives which controls
 * can be used, both at load time and through its item listener. The Enter key moves focus along a
 * fixed chain of fields ending at the Add button. saveData writes the fields and grid rows back to
 * the same section, and isDataInputOk checks them only while notification is enabled.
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
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

public class PanelNotifierNEMail extends DataCollectionPage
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
	 * Column titles for gAddresses; each grid row holds a receiver address and its severity.
	 */
	String gridHead[] = {"Receiver", "Severities"};
	SimpleGrid gAddresses = new SimpleGrid(gridHead, 50, 50);
	BorderLayout borderLayout1 = new BorderLayout();
	Label label4 = new Label();
	TextField tfReceiver = new TextField();
	Label label9 = new Label();
	TextField tfSubject = new TextField();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	Label label7 = new Label();
	TextField tfSMTPServer = new TextField();
	Label label8 = new Label();
	TextField tfSender = new TextField();
	Label label11 = new Label();
	Choice severity = new Choice();
	Label label10 = new Label();
	Checkbox checkbox1 = new Checkbox();

	/**
	 * Builds the layout only; with no IniFile nothing is loaded, so all inputs stay disabled and
	 * the grid stays empty.
	 */
	public PanelNotifierNEMail()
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
	 * jbInit must run before InitializeComponentValues because loading fills and enables controls
	 * that jbInit creates. An exception is only printed, so the page can be left partly filled.
	 */
	public PanelNotifierNEMail(IniFile ini)
	{
		super(ini);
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
	 * Wires each control's listener to a handler method, then places the panels with PaneLayout:
	 * the heading at the root, the server settings below it, the address grid below those, and the
	 * receiver inputs and Add/Remove buttons split off to the left of the grid.
	 */
	private void jbInit() throws Exception
	{
		this.setLayout(paneLayout2);
	
		label1.setFont(new Font("SansSerif", Font.BOLD, 15));
		label1.setText("EMail Settings");
		panel3.setLayout(borderLayout1);
		label3.setBackground(SystemColor.control);
		label3.setText("Available Addresses:");
		
		panel4.setLayout(verticalFlowLayout2);
		bnAdd.setName("bnAdd");
		// All inputs start disabled; only the checkbox state, applied at load or on toggle,
		// enables them.
		bnAdd.setEnabled(false);
		bnAdd.setLabel("Add>>");
		bnAdd.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent e) 
			{
				bnAdd_keyPressed(e);
			}
		});
		bnAdd.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				bnAdd_actionPerformed(e);
			}
		});
		panel2.setLayout(gridBagLayout1);
		bnRemove.setName("bnRemove");
		bnRemove.setEnabled(false);
		bnRemove.setLabel("Remove<<");
		bnRemove.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				bnRemove_actionPerformed(e);
			}
		});
		label4.setBackground(SystemColor.control);
		label4.setText("Receiver's EMail:");
		label9.setText("Subject:");
		tfSubject.setEnabled(false);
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
		panel5.setLayout(gridBagLayout2);
		label7.setText("SMTP Server:");
		label8.setText("Sender's EMail:");
		panel3.setBackground(Color.lightGray);
		panel2.setBackground(SystemColor.control);
		panel4.setBackground(SystemColor.control);
		tfSMTPServer.setEnabled(false);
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

		tfSender.setEnabled(false);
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
		severity.setName("severity");
		severity.setEnabled(false);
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

		// Disabled like the other inputs until notification is enabled.
		tfReceiver.setEnabled(false);
		checkbox1.addItemListener(new java.awt.event.ItemListener() 
		{
			public void itemStateChanged(ItemEvent e) 
			{
				checkbox1_itemStateChanged(e);
			}
		});

		label2.setBackground(SystemColor.control);
		panel1.add(label1, null);
		// Each PaneConstraints names the new pane, the pane it splits from, the side and the share
		// of space, so a pane must be added after the pane it refers to.
		this.add(panel1,  new PaneConstraints("panel1", "panel1", PaneConstraints.ROOT, 0.5f));
		this.add(panel5,  new PaneConstraints("panel5", "panel1", PaneConstraints.BOTTOM, 0.9f));
		panel5.add(label7,		new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,new Insets(0, 0, 0, 0), 0, 0));
		panel5.add(tfSMTPServer,		new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		panel5.add(label8, 		new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel5.add(tfSender,		new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,new Insets(0, 0, 0, 0), 0, 0));
		panel5.add(label10, 		new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel5.add(checkbox1, 		new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel5.add(label9,		new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,	new Insets(0, 0, 0, 0), 0, 0));
		panel5.add(tfSubject,		new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,	new Insets(0, 0, 0, 0), 0, 0));
		panel3.add(label3, java.awt.BorderLayout.NORTH);
		panel3.add(gAddresses, java.awt.BorderLayout.CENTER);
		this.add(panel3, new PaneConstraints("panel3", "panel5", PaneConstraints.BOTTOM, 0.48888886f));
		this.add(panel4,  new PaneConstraints("panel4", "panel3", PaneConstraints.LEFT, 0.6f));
		panel4.add(label4, null);
		panel4.add(tfReceiver, null);
		panel4.add(label11, null);
		panel4.add(severity, null);
		this.add(panel2,  new PaneConstraints("panel2", "panel4", PaneConstraints.RIGHT, 0.5f));
		panel2.add(bnAdd,		DataCollectionPage.newGridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,	new Insets(0, 0, 0, 0), 20, 0));
		panel2.add(label2,		DataCollectionPage.newGridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 96, 0));
		panel2.add(label6,		DataCollectionPage.newGridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 96, 0));
		panel2.add(bnRemove,		DataCollectionPage.newGridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	/**
	 * Loads the SMTP server, sender and subject fields from the ini. The invalidate and validate
	 * calls make the layout take the new text into account.
	 */
	public void InitializeDefaults()
	{
		tfSMTPServer.setText(iniFile.GetPrivateProfileString("EMAIL", "SMTP_SERVER", null));
		tfSender.setText(iniFile.GetPrivateProfileString("EMAIL", "SENDER_MAIL_BOX", null));
		tfSubject.setText(iniFile.GetPrivateProfileString("EMAIL", "SUBJECT", "RAID Event"));
		tfSMTPServer.invalidate();
		tfSender.invalidate();
		this.validate();
	}


	/**
	 * Fills all controls from the "EMAIL" section. InitializeDefaults runs first so the server
	 * fields are set before the enabled flag decides whether they can be edited.
	 */
	private void InitializeComponentValues()
	{
		String tokens[] = new String[2];
		InitializeDefaults();
		String key;
		String values[] = {null, null, null};
		String value = "";
		// Any value other than "0", including a missing key read with the "0" default, counts as
		// disabled only when it is exactly "0". AWT's setState fires no item event, so the
		// controls are enabled here by hand rather than through checkbox1_itemStateChanged.
		if(iniFile.GetPrivateProfileString("EMAIL", "ENABLED", "0").equals("0"))
			checkbox1.setState(false);
		else
		{
			checkbox1.setState(true);
			tfSMTPServer.setEnabled(true);
			tfSender.setEnabled(true);
			tfSubject.setEnabled(true);
			tfReceiver.setEnabled(true);
			severity.setEnabled(true);
			bnAdd.setEnabled(true);
			bnRemove.setEnabled(true);
		}
		// The severity choice is rebuilt as "1", "2", "3" with "1" selected, so loading twice does
		// not duplicate items.
		severity.removeAll();		
		for(int i = 1; i<= 3; i++)
			severity.addItem(Integer.toString(i));

		severity.select("1");
		// Receivers are stored as RECEIVER<n> = <address>, <severity>
		int counter=1;
		// Reads RECEIVER1, RECEIVER2 and so on until the first missing key, so a gap in the
		// numbering hides every later entry.
		while(true)
		{
			key = "RECEIVER" + Integer.toString(counter);
			value = iniFile.GetPrivateProfileString("EMAIL", key, null);
			if(value == null) 
				break;
			else
			{
				value = value.trim();
				String eMail = "";
				String severity = "";
				try
				{
					// The split is at the last comma, so earlier commas stay in the address. For
					// "box, 2" the last comma is at index 3, giving "box" and " 2", which trims to
					// "2". With no comma, lastIndexOf returns -1, this substring throws and the
					// address stays empty.
					eMail = value.substring(0, value.lastIndexOf(","));
				}
				catch(Exception e)
				{}
				try
				{
					// With no comma the index is 0, so the whole value becomes the severity.
					severity = value.substring(value.lastIndexOf(",") + 1);
				}
				catch(Exception e)
				{}
				tokens[0] = eMail;
				tokens[1] = severity.trim();
				gAddresses.addRow("RECEIVER", tokens);
				counter++;
			}
		}
	}

	/**
	 * Writes the section back. The call with a null key and value comes before every other write.
	 */
	public void saveData()
	{
		iniFile.WritePrivateProfileString("EMAIL", null, null);
		// An empty SMTP server or sender is not written at all.
		if(tfSMTPServer.getText() != null && tfSMTPServer.getText().length() != 0)
			iniFile.WritePrivateProfileString("EMAIL", "SMTP_SERVER", DataCollectionPage.convertZeroLengthString(tfSMTPServer.getText()));
		if(tfSender.getText() != null && tfSender.getText().length() != 0)
			iniFile.WritePrivateProfileString("EMAIL", "SENDER_MAIL_BOX", DataCollectionPage.convertZeroLengthString(tfSender.getText()));
		iniFile.WritePrivateProfileString("EMAIL", "SUBJECT", DataCollectionPage.convertZeroLengthString(tfSubject.getText()));
		if(checkbox1.getState())
			iniFile.WritePrivateProfileString("EMAIL", "ENABLED", "1");
		else
			iniFile.WritePrivateProfileString("EMAIL", "ENABLED", "0");
		// The section-level severity is always written as "1", whatever the choice shows.
		iniFile.WritePrivateProfileString("EMAIL", "SEVERITY", "1");
		// Each row is written under its data[0] key as "data[1], data[2]", the same comma form
		// InitializeComponentValues splits at the last comma. A null row ends the loop early.
		int counter = gAddresses.getCount();
		for(int i = 0; i < counter; i++)
		{
			String data[] = gAddresses.getRow(i);
			if(data == null)
				break;
			String value = String.valueOf(data[1]) + ", " +  String.valueOf(data[2]);
			iniFile.WritePrivateProfileString("EMAIL", data[0], value);
		}

		// The parent's save runs last, after the whole section has been written.
		super.saveData();

	}

	/**
	 * Nothing is checked while notification is disabled. Otherwise the sender is checked as an
	 * address and then the subject as non-empty; the second check runs only if the first passes,
	 * so at most one field is flagged.
	 */
	public boolean isDataInputOk()
	{
		boolean ret = true;
		if(!checkbox1.getState())
			return ret;
		
		if(ret)
			ret = DataCollectionPage.checkEMailText(tfSender.getText(), tfSender, "Invalid Sender E-Mail Box");
		if(ret)
			ret = this.checkNotEmptyText(tfSubject.getText(), tfSubject, "Empty Subject is not allowed!");
		return ret;
	}

	/**
	 * The receiver text is checked first and the selected severity second. Only when both pass is
	 * a row added under "RECEIVER". The layout is then revalidated so the grid shows the new row.
	 */
	void bnAdd_actionPerformed(ActionEvent e)
	{
	  if(DataCollectionPage.checkEMailText(tfReceiver.getText(), tfReceiver, "Invalid receiver's e-mail!"))
		if(checkNotEmptyText(severity.getSelectedItem(), severity, "Empty Subject is not allowed!"))
		{
			String data[] = new String[2];
			gAddresses.getCount();
			data[0] = tfReceiver.getText();
			data[1] = severity.getSelectedItem();
			gAddresses.addRow("RECEIVER", data);
			gAddresses.repaint();
			getParent().validate();
			this.validate();
		}
	}
	
	/**
	 * Removes whatever row the grid has selected; the ini changes only when saveData runs.
	 */
	void bnRemove_actionPerformed(ActionEvent e)
	{
		gAddresses.removeSelectedData();
	}

	void tfSMTPServer_focusLost(FocusEvent e)
	{
	}

	/**
	 * Enter moves focus along the chain SMTP server, sender, checkbox, subject, receiver,
	 * severity, Add button.
	 */
	void tfSMTPServer_keyPressed(KeyEvent e)
	{
		checkEnterAndMoveFocusTo(e, tfSender);
	}
	
	void tfSender_focusLost(FocusEvent e)
	{
	}

	void tfSender_keyPressed(KeyEvent e)
	{
		checkEnterAndMoveFocusTo(e, this.checkbox1);
	}
	
	void tfReceiver_keyPressed(KeyEvent e)
	{
		checkEnterAndMoveFocusTo(e, this.severity);
	}

	void tfMessage_keyPressed(KeyEvent e)
	{
		checkEnterAndMoveFocusTo(e, this.severity);
	}

	void tfSubject_keyPressed(KeyEvent e)
	{
		checkEnterAndMoveFocusTo(e, tfReceiver);
	}

	/**
	 * Key code 10 is Enter. It calls the Add handler directly with an ActionEvent of id 1001
	 * (ACTION_PERFORMED), so Enter on the focused button adds the receiver.
	 */
	void bnAdd_keyPressed(KeyEvent e)
	{
		if(e.getKeyCode() == 10)
			bnAdd_actionPerformed(new ActionEvent(e.getSource(), 1001, null));
	}

	void tfSubject_focusLost(FocusEvent e)
	{
	}

	void severity_keyPressed(KeyEvent e)
	{
		checkEnterAndMoveFocusTo(e, bnAdd);
	}

	/**
	 * Reports an empty severity selection when the choice loses focus.
	 */
	void severity_focusLost(FocusEvent e)
	{
		checkNotEmptyText(severity.getSelectedItem(), severity, "Empty default severity is not allowed!");
	}

	void checkbox1_keyPressed(KeyEvent e)
	{
		checkEnterAndMoveFocusTo(e, tfSubject);
	}

	/**
	 * Enables or disables the same seven controls that InitializeComponentValues enables at load,
	 * so the two sets must be kept the same.
	 */
	void checkbox1_itemStateChanged(ItemEvent e)
	{
		if(checkbox1.getState())
		{
			tfSMTPServer.setEnabled(true);
			tfSender.setEnabled(true);
			tfSubject.setEnabled(true);
			tfReceiver.setEnabled(true);
			severity.setEnabled(true);
			bnAdd.setEnabled(true);
			bnRemove.setEnabled(true);
		} else
		{
			tfSMTPServer.setEnabled(false);
			tfSender.setEnabled(false);
			tfSubject.setEnabled(false);
			tfReceiver.setEnabled(false);
			severity.setEnabled(false);
			bnAdd.setEnabled(false);
			bnRemove.setEnabled(false);
		}
	}
}
