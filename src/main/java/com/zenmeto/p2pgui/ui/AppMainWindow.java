/*
 * Builds an undecorated, draggable Swing window with a read-only UUID, a fixed port, and username
 * and password fields, and renders a QR code on request. initialize creates every component into
 * shared static fields and then calls bindEvens, whose listeners read those fields. The button
 * serializes the form to JSON, encrypts it, wraps it in a URL and shows it as a QR image via a
 * short-lived PNG file.
 */
package com.zenmeto.p2pgui.ui;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.zenmeto.p2pgui.tools.AES2;
import com.zenmeto.p2pgui.tools.ConfigUtils;
import com.zenmeto.p2pgui.tools.ConstantsUI;
import com.zenmeto.p2pgui.tools.FileUtils;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class AppMainWindow {

	private static JButton bt1, bt2;

	private static JLabel jl_1;

	private static JFrame jf_1;

	private static JTextField jtext1, jtext3;

	private static JPasswordField jtext4;

	private static JTextField jtext2;

	private static JLabel jl_uuid, jl_admin, jl_password, jl_port, jl_2;

	/**
	 * Cursor position inside the frame at the last mouse press; the drag handler subtracts it so
	 * the window keeps the same grab point.
	 */
	private static Point origin;

	public AppMainWindow() {
		initialize();
	}

	private void initialize() {
		jf_1 = new JFrame();
		jf_1.setSize(ConstantsUI.MAIN_WINDOW_WIDTH, ConstantsUI.MAIN_WINDOW_HEIGHT);
		jf_1.setUndecorated(true);
		jf_1.setBackground(new Color(0, 0, 0, 0));

		jl_1 = new JLabel();
		origin = new Point();
		jl_1.setIcon(ConstantsUI.MAIN_WINDOW_BACKGROUND);

		jl_uuid = new JLabel("UUID");
		jl_port = new JLabel("端口");
		// Rows start at (70,145) and step down 47 pixels; labels sit at x 70 and fields at x 126,
		// so the password row is at y 145 + 47*3 = 286.
		int origin_x = 70;
		int origin_y = 145;
		jl_port.setBounds(origin_x, origin_y + ConstantsUI.CONTENT_Y_DISTANCE, ConstantsUI.CONTENT_LABEL_WIDTH, ConstantsUI.CONTENT_LABEL_HEIGHT);
		jl_port.setFont(ConstantsUI.MAIN_WINDOW_FONT);

		jl_uuid.setBounds(origin_x, origin_y, ConstantsUI.CONTENT_LABEL_WIDTH, ConstantsUI.CONTENT_LABEL_HEIGHT);
		jl_uuid.setFont(ConstantsUI.MAIN_WINDOW_FONT);
		jl_admin = new JLabel("用户名");
		jl_admin.setBounds(origin_x, origin_y + ConstantsUI.CONTENT_Y_DISTANCE * 2, ConstantsUI.CONTENT_LABEL_WIDTH, ConstantsUI.CONTENT_LABEL_HEIGHT);
		jl_admin.setFont(ConstantsUI.MAIN_WINDOW_FONT);
		jl_password = new JLabel("密码");
		jl_password.setBounds(origin_x, origin_y + ConstantsUI.CONTENT_Y_DISTANCE * 3, ConstantsUI.CONTENT_LABEL_WIDTH, ConstantsUI.CONTENT_LABEL_HEIGHT);
		jl_password.setFont(ConstantsUI.MAIN_WINDOW_FONT);

		// Filled once from the config file, empty if no uuid entry exists, and not editable, so
		// the user cannot change the value sent in the QR payload.
		jtext1 = new JTextField(ConfigUtils.getUUid());
		jtext1.setBounds(origin_x + ConstantsUI.CONTENT_X_DISTANCE, origin_y, ConstantsUI.CONTENT_TEXT_WIDTH,
				ConstantsUI.CONTENT_TEXT_HEIGHT);
		jtext1.setFont(ConstantsUI.MAIN_WINDOW_FONT);
		jtext1.setEditable(false);
		jtext1.setBackground(Color.white);

		jtext1.setBorder(new EmptyBorder(0, 0, 0, 0));
		// Starts at 3389 and is read-only; the key filter below still limits typed input to digits
		// up to 65535.
		jtext2 = new JTextField("3389");
		jtext2.setBounds(origin_x + ConstantsUI.CONTENT_X_DISTANCE, origin_y + ConstantsUI.CONTENT_Y_DISTANCE, ConstantsUI.CONTENT_TEXT_WIDTH,
				ConstantsUI.CONTENT_TEXT_HEIGHT);
		jtext2.setFont(ConstantsUI.MAIN_WINDOW_FONT);
		jtext2.setEditable(false);
		jtext2.setBackground(Color.white);

		jtext3 = new JTextField();
		jtext3.setBounds(origin_x + ConstantsUI.CONTENT_X_DISTANCE, origin_y + ConstantsUI.CONTENT_Y_DISTANCE * 2, ConstantsUI.CONTENT_TEXT_WIDTH,
				ConstantsUI.CONTENT_TEXT_HEIGHT);
		jtext3.setFont(ConstantsUI.MAIN_WINDOW_FONT);
		jtext4 = new JPasswordField();
		jtext4.setBounds(origin_x + ConstantsUI.CONTENT_X_DISTANCE, origin_y + ConstantsUI.CONTENT_Y_DISTANCE * 3, ConstantsUI.CONTENT_TEXT_WIDTH,
				ConstantsUI.CONTENT_TEXT_HEIGHT);
		jtext4.setFont(ConstantsUI.MAIN_WINDOW_FONT);
		bt1 = new JButton("生成二维码");
		bt1.setBounds(origin_x + ConstantsUI.CONTENT_X_DISTANCE, origin_y + ConstantsUI.CONTENT_Y_DISTANCE * 4, ConstantsUI.CONTENT_TEXT_WIDTH,
				ConstantsUI.CONTENT_TEXT_HEIGHT);
		bt1.setBackground(new Color(32, 193, 239));
		bt1.setFont(ConstantsUI.MAIN_WINDOW_FONT);
		bt1.setForeground(Color.white);
		bt2 = new MyIconButton(ConstantsUI.ICON_CLOSE, ConstantsUI.ICON_CLOSE_ENABLE, ConstantsUI.ICON_CLOSE_DISABLE, "");
		bt2.setBounds(ConstantsUI.ICON_CLOSE_X, ConstantsUI.ICON_CLOSE_Y, ConstantsUI.ICON_CLOSE_WIDTH, ConstantsUI.ICON_CLOSE_HEIGHT);


		jl_2 = new JLabel();
		jl_2.setBounds(ConstantsUI.QRCODE_X, ConstantsUI.QRCODE_Y, ConstantsUI.QRCODE_WIDTH, ConstantsUI.QRCODE_HEIGHT);
		jl_2.setIcon(ConstantsUI.DEFAULT_QRCODE_BACKGROUND);
		// The QR label goes on the frame, while the other components go onto the background label,
		// which has no layout manager, so their setBounds positions apply directly.
		jf_1.add(jl_2);
		jl_1.add(jtext1);
		jl_1.add(jtext3);
		jl_1.add(jtext4);
		jl_1.add(jtext2);
		jl_1.add(jl_uuid);
		jl_1.add(jl_admin);
		jl_1.add(jl_password);
		jl_1.add(jl_port);
		jl_1.add(bt1);
		jl_1.add(bt2);

		jf_1.add(jl_1);
		jf_1.setVisible(true);
		jf_1.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Listeners are attached only after every component exists, since they read the static
		// fields directly.
		bindEvens();

	}

	private void bindEvens() {
		ActionListener bt1_ls = new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String uuid = jtext1.getText();
				String admin = jtext3.getText();
				char[] password = jtext4.getPassword();
				// UTF-8 lets non-ASCII usernames encode; margin 0 drops the quiet zone so the code
				// fills the 220x220 label.
				Map hints = new HashMap<>();
				hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
				hints.put(EncodeHintType.MARGIN, 0);
				BitMatrix matrix = null;
				try {
					ObjectMapper mo = new ObjectMapper();
					// LinkedHashMap keeps insertion order, so the JSON fields come out in exactly
					// this order.
					Map<String, Object> mp = new LinkedHashMap<>();
					mp.put("domain", "");
					mp.put("name", "P2P Desktop");
					mp.put("type", 2);
					mp.put("username", admin);
					mp.put("password", password);
					mp.put("p2pid", uuid);
					mp.put("srcid", 8);
					// The encrypted JSON is URL-encoded so any reserved characters survive as a
					// single query value next to the millisecond timestamp.
					String url = new StringBuilder("https://app.example/s?T=4&t=").append(System.currentTimeMillis())
							.append("&data=").append(URLEncoder.encode(AES2.enycrypt(mo.writeValueAsString(mp), "REPLACE_ME_KEY16"),
									"UTF-8"))
							.toString();
					// Any failure here or above, including JSON or encryption errors, lands in the
					// catch below.
					matrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, ConstantsUI.QRCODE_WIDTH,
							ConstantsUI.QRCODE_HEIGHT, hints);
					File tempQrcodeFile = File.createTempFile("p2p_qr_temp", ".png");
					FileUtils.writeToFile(matrix, "png", tempQrcodeFile);
					ImageIcon tmp_icon = new ImageIcon(tempQrcodeFile.getAbsolutePath());
					jl_2.setIcon(tmp_icon);
					// ImageIcon loads the image data in its constructor, so the temp file can be
					// removed once the icon is set.
					tempQrcodeFile.delete();
				} catch (Exception e) {
					e.printStackTrace();
					jl_2.setIcon(null);
					JOptionPane.showMessageDialog(jf_1, e.toString());
				}
			}
		};
		bt1.addActionListener(bt1_ls);
		ActionListener bt2_ls = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bt2.setEnabled(false);
				System.exit(0);
			}
		};
		bt2.addActionListener(bt2_ls);

		jtext2.addKeyListener(new KeyAdapter() {

			@Override
			public void keyTyped(KeyEvent e) {
				String strPort = jtext2.getText();
				// An empty field counts as 0, so parsing does not fail before the first digit.
				int port = Integer.valueOf(strPort.isEmpty() ? "0" : strPort);
				int keyChar = e.getKeyChar();
				// Keys outside '0' to '9' (codes 48 to 57) are consumed and never reach the field.
				if (keyChar < 48 || keyChar > 57) {
					e.consume();
				} else if (port * 10 + keyChar - 48 > 65535) {
					e.consume();
				}

			}
		});

		jf_1.addMouseListener(new MouseAdapter() {

			@Override
			public void mousePressed(MouseEvent e) {
				origin.x = e.getX();
				origin.y = e.getY();
			}

		});
		jf_1.addMouseMotionListener(new MouseMotionAdapter() {

			@Override
			public void mouseDragged(MouseEvent e) {
				Point p = jf_1.getLocation();
				// Shifts the window by how far the cursor moved from the press point; pressed at x
				// 100 and dragged to x 130 moves it 30 pixels right.
				jf_1.setLocation(p.x + e.getX() - origin.x, p.y + e.getY() - origin.y);
			}

		});
	}

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		new AppMainWindow();
	}
}
