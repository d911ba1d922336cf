/*
 * Forwards key presses on the mode choice to the panel, where Enter moves focus to the peer host
 * field.
 */
package config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

//............................................................................................................

class ModeKeyAdapter extends KeyAdapter {

    PanelManagerSetting panelRef;

    ModeKeyAdapter( PanelManagerSetting panel) {
        panelRef = panel;
    }

    public void keyPressed( KeyEvent e) {
        panelRef .chMode_keyPressed( e);
    }
} /*ModeKeyAdapter*/
