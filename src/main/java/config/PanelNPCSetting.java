/*
 * Builds the NPC page: the modems that the fax and pager pages offer under "Available Modems".
 * The modems live in DataCollectionPage's shared list; a modem is kept in the file by the FAXn
 * and PAGERn entries that use it.
 */
package config;

import java.awt.event.ActionEvent;

public class PanelNPCSetting extends PanelPortSetting {

    public PanelNPCSetting( IniFile iniFile) {

        super( iniFile, "NPC Settings", "Modems :");
    }

    /**
     * The other pages change the shared modem and port lists, so the grid and the port choice
     * are built anew each time the page becomes current.
     */
    public void InitializeDefaults() {
        gPorts .removeAllRows();

        String[] modem = null;
        while(( modem = getModem( modem)) != null)
            gPorts .addRow( "MODEM", modem);

        initPortNameChoice( chPort);
    }

    void bnAdd_actionPerformed( ActionEvent e) {
        if( !isNewEntryOk())
            return;

        String[] modem = { chPort .getSelectedItem(), tfName .getText() };
        addModem( modem);
        InitializeDefaults();
    }

    /**
     * A modem that a fax or pager entry uses is kept.
     */
    void bnRemove_actionPerformed( ActionEvent e) {
        String[] modem = gPorts .getSelectedData();
        if( modem == null)
            return;

        if( removeModem( modem) == 1) {
            showErrorMessageDialog( gPorts, "The modem is in use");
            return;
        }
        InitializeDefaults();
    }
}
