/*
 * Forwards key presses in the negotiation interval field to the panel, where Enter moves focus
 * back to the host name field.
 */
package config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

//............................................................................................................

class NegotiationTimeKeyAdapter extends KeyAdapter {

    PanelManagerSetting panelRef;

    NegotiationTimeKeyAdapter( PanelManagerSetting panel) {
        panelRef = panel;
    }

    public void keyPressed( KeyEvent e) {
        panelRef .tfNegotiationTime_keyPressed( e);
    }
} /*NegotiationTimeKeyAdapter*/
