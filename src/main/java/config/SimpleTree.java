package config;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The page list on the left of each configuration frame, in MainFrame's slot order. The
 * coloured item is the page last chosen, one index for the lists of all frames.
 */
public class SimpleTree extends Panel {
    static final int ITEM_HEIGHT = 30;
    static final String[] items = { "Primary Agent", "Secondary Agent", "NPC", "Event Log", "Fax",
            "Pager", "Broadcast", "EMail", "SNMP" };
    static int coloredItemIndex = 0;

    public static int getColoredItemIndex() {
        return coloredItemIndex;
    }

    public void init() {
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                chooseItem(e.getY() / ITEM_HEIGHT);
            }
        });
    }

    public void start() {
        repaint();
    }

    /**
     * The page is changed only when the current page's input is valid.
     */
    void chooseItem(int index) {
        if (index < 0 || index >= items.length || !MainFrame.isDataInputOk())
            return;
        coloredItemIndex = index;
        repaint();
        MainFrame.showFrameByIndex(index);
    }

    public void paint(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        for (int i = 0; i < items.length; i++) {
            g.setColor(i == coloredItemIndex ? Color.yellow : getBackground());
            g.fillRect(0, i * ITEM_HEIGHT, getSize().width, ITEM_HEIGHT - 2);
            g.setColor(Color.black);
            g.drawString(items[i], 8, i * ITEM_HEIGHT + (ITEM_HEIGHT + fm.getAscent()) / 2 - 2);
        }
    }

    public Dimension getPreferredSize() {
        return new Dimension(150, items.length * ITEM_HEIGHT);
    }
}
