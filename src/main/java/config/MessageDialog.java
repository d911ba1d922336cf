/*
 * Shows a message above an OK button and any extra buttons, and records which label closed it. All
 * three constructors go through jbInit; a button press and the window's close box both end in
 * close, which stores the label and disposes the dialog.
 */
package config;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import install.MultiLineLabel;

/**
 * Shows a message with an "OK" button followed by the given buttons; a press closes the dialog
 * and getResult() tells which label was pressed. Closing the window counts as the last button.
 */
public class MessageDialog extends Dialog implements ActionListener {
    Panel pnButtons = new Panel();
    String result = null;
    /**
     * Label of the most recently added button; with no extra buttons it stays OK, so closing the
     * window then reports OK.
     */
    String lastButton = "OK";

    public MessageDialog(Frame owner, String title, String message) {
        this(owner, title, message, true);
    }

    public MessageDialog(Frame owner, String title, String message, boolean modal) {
        super(owner, title, modal);
        jbInit(null, message);
    }

    public MessageDialog(Frame owner, String title, String[] buttons, String message) {
        super(owner, title, true);
        jbInit(buttons, message);
    }

    private void jbInit(String[] buttons, String message) {
        setLayout(new BorderLayout());
        add(new MultiLineLabel(message == null ? "" : message, Label.CENTER), BorderLayout.CENTER);
        pnButtons.setLayout(new FlowLayout());
        // OK is always added first, so it is component 0 of pnButtons, which ConfigureFixture
        // presses to answer a dialog.
        addButton("OK");
        for (int i = 0; buttons != null && i < buttons.length; i++)
            addButton(buttons[i]);
        add(pnButtons, BorderLayout.SOUTH);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close(lastButton);
            }
        });
        pack();
        setLocationRelativeTo(getOwner());
    }

    private void addButton(String label) {
        Button button = new Button(label);
        button.addActionListener(this);
        pnButtons.add(button);
        // With buttons {Yes, No}, lastButton ends as No, so closing the window reports No.
        lastButton = label;
    }

    public void actionPerformed(ActionEvent e) {
        close(((Button) e.getSource()).getLabel());
    }

    private void close(String label) {
        result = label;
        dispose();
    }

    public String getResult() {
        // Before any press or close this already answers lastButton.
        return result == null ? lastButton : result;
    }
}
