/*
 * A button shown only as its icon, which switches to a rollover icon on hover and a separate icon
 * when disabled, with no border, fill or focus outline.
 */
package com.zenmeto.p2pgui.ui;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class MyIconButton extends JButton {

	public MyIconButton(ImageIcon icon, ImageIcon enableIcon, ImageIcon disableIcon, String tip) {
		super(icon);
		setRolloverIcon(enableIcon);
		setDisabledIcon(disableIcon);
		setToolTipText(tip);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
	}
}
