// Stand-in for the JBuilder class library's VerticalFlowLayout, which no registry serves.
// Lays the components top to bottom at their preferred heights, each as wide as the container.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Hidden components are skipped and get no gap. A gap of 5 comes above the first component and
 * after each one, so the preferred height also ends with a gap.
 */
public class VerticalFlowLayout implements LayoutManager {
    int gap = 5;

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        int width = parent.getSize().width - in.left - in.right;
        int y = in.top + gap;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (!c.isVisible())
                continue;
            int h = c.getPreferredSize().height;
            c.setBounds(in.left, y, width, h);
            y += h + gap;
        }
    }

    public Dimension preferredLayoutSize(Container parent) {
        Insets in = parent.getInsets();
        int width = 0, height = gap;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (!c.isVisible())
                continue;
            Dimension d = c.getPreferredSize();
            width = Math.max(width, d.width);
            height += d.height + gap;
        }
        return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }
}
