/*
 * Forwards focus loss on the negotiation interval field to the panel, which validates the text
 * through checkPostiveIntegerText.
 */
package config;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

//............................................................................................................

class NegotiationTimeFocusAdapter extends FocusAdapter {

    PanelManagerSetting panelRef;

    NegotiationTimeFocusAdapter( PanelManagerSetting panel) {
        panelRef = panel;
    }

    public void focusLost( FocusEvent e) {
        panelRef .tfNegotiationTime_focusLost( e);
    }
} /*NegotiationTimeFocusAdapter*/
