/*
 * Builds the settings page of the secondary agent: the RAID controllers it reaches on serial
 * ports, kept in the SECONDARY section as RAIDn=COMx,name. A port taken here leaves the free
 * port table that every page shares.
 */
package config;

import java.awt.event.ActionEvent;
import java.util.StringTokenizer;

public class PanelBaseSetting extends PanelPortSetting {

    public PanelBaseSetting( IniFile iniFile) {

        super( iniFile, "Secondary Agent Settings", "RAID Controllers :");

        InitializeComponentValues();
    }

    /**
     * Reads RAID1, RAID2, ... and stops at the first missing number. Their ports were already
     * taken from the free port table when the ini file was loaded.
     */
    private void InitializeComponentValues() {
        String controller;
        int i = 1;

        while(( controller = iniFile .GetPrivateProfileString( "SECONDARY", "RAID" + Integer.toString(i), null)) != null) {
            StringTokenizer tokens = new StringTokenizer( controller, ",");
            if( tokens .countTokens() == 2) {
                String[] rowData = { tokens .nextToken(), tokens .nextToken() };
                gPorts .addRow( "RAID", rowData);
            }
            i++;
        }
    }

    public void InitializeDefaults() {
        initPortNameChoice( chPort);
    }

    public void saveData() {
        iniFile .WritePrivateProfileString( "SECONDARY", null, null);

        int count = gPorts .getCount();
        for( int i = 0; i < count; i++) {
            String[] row = gPorts .getRow( i);
            iniFile .WritePrivateProfileString( "SECONDARY", row[0], row[1] + "," + row[2]);
        }

        super .saveData();
    }

    void bnAdd_actionPerformed( ActionEvent e) {
        if( !isNewEntryOk())
            return;

        String[] rowData = { chPort .getSelectedItem(), tfName .getText() };
        gPorts .addRow( "RAID", rowData);
        removePort( rowData[0]);
        initPortNameChoice( chPort);
    }

    /**
     * The selected controller's port becomes free again.
     */
    void bnRemove_actionPerformed( ActionEvent e) {
        String[] rowData = gPorts .getSelectedData();
        if( rowData == null)
            return;

        addPort( rowData[0]);
        gPorts .removeSelectedData();
        initPortNameChoice( chPort);
    }
}
