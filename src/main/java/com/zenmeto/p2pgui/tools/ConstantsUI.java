/*
 * Holds the fixed pixel geometry, font and classpath images for the 634x454 main window, so the
 * window code can place every component by absolute bounds.
 */
package com.zenmeto.p2pgui.tools;

import com.zenmeto.p2pgui.ui.AppMainWindow;

import java.awt.Font;

import javax.swing.ImageIcon;

public class ConstantsUI {
    public static final int MAIN_WINDOW_WIDTH = 634;

    public static final int MAIN_WINDOW_HEIGHT = 454;

    public static final Font MAIN_WINDOW_FONT = new Font("黑体", Font.PLAIN, 15);

    public static final int CONTENT_LABEL_WIDTH = 126;
    public static final int CONTENT_LABEL_HEIGHT = 34;

    public static final int CONTENT_TEXT_WIDTH = 160;
    public static final int CONTENT_TEXT_HEIGHT = 34;
    /**
     * Horizontal offset from a label's x to its field's x, and vertical step between form rows;
     * for example the third row sits at y 145 + 47*2 = 239.
     */
    public static final int CONTENT_X_DISTANCE = 56;
    public static final int CONTENT_Y_DISTANCE = 47;

    /**
     * Images are loaded once, when this class is first used, from classpath resources resolved
     * through AppMainWindow's class with absolute paths.
     */
    public static final ImageIcon MAIN_WINDOW_BACKGROUND = new ImageIcon(
            AppMainWindow.class.getResource("/ui/icon/P2PBG.png"));

    public static final ImageIcon DEFAULT_QRCODE_BACKGROUND = new ImageIcon(
            AppMainWindow.class.getResource("/ui/icon/defaultBG.png"));


    public static final ImageIcon ICON_CLOSE = new ImageIcon(
            AppMainWindow.class.getResource("/ui/icon/close.png"));

    public static final ImageIcon ICON_CLOSE_ENABLE = new ImageIcon(
            AppMainWindow.class.getResource("/ui/icon/closehover.png"));

    public static final ImageIcon ICON_CLOSE_DISABLE = new ImageIcon(
            AppMainWindow.class.getResource("/ui/icon/closedj.png"));

    /**
     * The close button spans x 573 to 601 inside the 634-wide window.
     */
    public static final int ICON_CLOSE_X = 573;

    public static final int ICON_CLOSE_Y = 22;

    public static final int ICON_CLOSE_WIDTH = 28;

    public static final int ICON_CLOSE_HEIGHT = 28;

    /**
     * The QR area spans x 332 to 552 and y 131 to 351; the same 220 size is the pixel size
     * requested from the QR encoder.
     */
    public static final int QRCODE_X = 332;

    public static final int QRCODE_Y = 131;

    public static final int QRCODE_WIDTH = 220;

    public static final int QRCODE_HEIGHT = 220;

}
