/*
 * Relays key presses on the event-log page's severity choice to choice1_keyPressed on the page
 * given at construction.
 */
package config;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ChoiceKeyAdapter extends KeyAdapter {
  final PanelNotifierEventLog panel;

  public void keyPressed(KeyEvent e) {
    panel.choice1_keyPressed(e);
  }

  ChoiceKeyAdapter(PanelNotifierEventLog panel)
  {
    this.panel = panel;
  }
}
