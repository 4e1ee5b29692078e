/*
 * Starts AppMainWindow through its static main and inspects its static Swing fields by reflection.
 * The tests check the window's layout, the port field's key filter, window dragging, and the QR
 * code built from the entered user name and password. The QR test decodes the image with ZXing and
 * undoes the link's URL, Base64 and AES layers to compare the JSON payload. The close test
 * launches a separate JVM and clicks the real screen, so these tests need a display.
 */
package com.zenmeto.p2pgui.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zenmeto.p2pgui.tools.ConstantsUI;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.net.URLDecoder;
import java.nio.file.*;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.swing.*;

import org.junit.jupiter.api.Test;

class AppMainWindowTest {

	/**
	 * Reads a static field of AppMainWindow by name; the unchecked cast means the caller's
	 * variable type decides the type, and a mismatch fails at the assignment.
	 */
	private static <T> T field(String name) throws Exception {
		java.lang.reflect.Field f = AppMainWindow.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(null);
	}

	@Test
	void startOpensTheBorderlessWindow() throws Exception {
		AppMainWindow.main(new String[0]);
		JFrame frame = field("jf_1");
		assertTrue(frame.isShowing() && frame.isUndecorated());
		assertEquals(new Dimension(634, 454), frame.getSize());
		assertEquals(new Rectangle(573, 22, 28, 28), ((JButton) field("bt2")).getBounds());
		assertSame(ConstantsUI.DEFAULT_QRCODE_BACKGROUND, ((JLabel) field("jl_2")).getIcon());
	}

	@Test
	void portFieldDropsNonDigitsAndValuesAbove65535() throws Exception {
		AppMainWindow.main(new String[0]);
		JTextField port = field("jtext2");
		port.setText("6553");
		// With "6553" already entered: 'a' is not a digit and '6' would give 65536, above 65535,
		// so both are consumed; '5' gives 65535 and passes.
		for (char c : new char[] { 'a', '6', '5' }) {
			KeyEvent e = new KeyEvent(port, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
			for (KeyListener l : port.getKeyListeners()) {
				l.keyTyped(e);
			}
			assertEquals(c != '5', e.isConsumed(), "typed " + c);
		}
	}

	@Test
	void buttonDrawsTheEncryptedLinkAsQrCode() throws Exception {
		// The config file must exist before main runs so that peer-42 is read as the p2pid.
		Files.createDirectories(Paths.get("p2p_linux"));
		Files.write(Paths.get("p2p_linux", "p2pconfig.ini"), "uuid=peer-42\n".getBytes());
		AppMainWindow.main(new String[0]);
		((JTextField) field("jtext3")).setText("alice");
		((JPasswordField) field("jtext4")).setText("s3cret");
		((JButton) field("bt1")).doClick();
		Icon icon = ((JLabel) field("jl_2")).getIcon();
		// The icon is painted 20 pixels in from the edges of a filled canvas, leaving a margin
		// around the code for the reader.
		BufferedImage img = new BufferedImage(260, 260, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.fillRect(0, 0, 260, 260);
		icon.paintIcon(null, g, 20, 20);
		String link = new MultiFormatReader()
				.decode(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(img)))).getText();
		Matcher m = Pattern.compile("https://app\\.example/s\\?T=4&t=\\d+&data=(.+)").matcher(link);
		assertTrue(m.matches(), link);
		// The window must use this same AES/ECB/PKCS5Padding key for the payload to decrypt.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("REPLACE_ME_KEY16".getBytes(), "AES"));
		// The data parameter is URL-encoded Base64 of the ciphertext, so the layers come off in
		// that order before the JSON is parsed.
		byte[] json = cipher.doFinal(Base64.getDecoder().decode(URLDecoder.decode(m.group(1), "UTF-8")));
		assertEquals(Map.of("domain", "", "name", "P2P Desktop", "type", 2, "username", "alice", "password", "s3cret",
				"p2pid", "peer-42", "srcid", 8), new ObjectMapper().readValue(json, Map.class));
	}

	@Test
	void draggingMovesTheWindow() throws Exception {
		AppMainWindow.main(new String[0]);
		JFrame frame = field("jf_1");
		Point start = frame.getLocation();
		for (MouseListener l : frame.getMouseListeners()) {
			// Pressing at (10, 10) and dragging to (30, 25) must move the window by (20, 15).
			l.mousePressed(new MouseEvent(frame, MouseEvent.MOUSE_PRESSED, 0, 0, 10, 10, 1, false));
		}
		for (MouseMotionListener l : frame.getMouseMotionListeners()) {
			l.mouseDragged(new MouseEvent(frame, MouseEvent.MOUSE_DRAGGED, 0, 0, 30, 25, 1, false));
		}
		assertEquals(new Point(start.x + 20, start.y + 15), frame.getLocation());
	}

	@Test
	void closeIconQuitsTheProgram() throws Exception {
		// Frames left open by other tests are disposed so that none covers the screen point
		// clicked below.
		for (Frame f : Frame.getFrames()) {
			f.dispose();
		}
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		// The window runs in a child JVM because quitting it would otherwise end the test JVM.
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
				AppMainWindow.class.getName()).inheritIO().start();
		Robot robot = new Robot();
		// Poll up to 200 times, 100 ms apart, until the screen pixel matches the close icon's
		// centre colour; (587, 36) is the centre of bt2's bounds, 573 + 14 and 22 + 14.
		int iconColour = ImageIO.read(getClass().getResource("/ui/icon/close.png")).getRGB(14, 14);
		for (int i = 0; i < 200 && robot.getPixelColor(587, 36).getRGB() != iconColour; i++) {
			Thread.sleep(100);
		}
		robot.mouseMove(587, 36);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// The child is force-killed only if it is still alive, so a hung window cannot outlive the
		// test, and a clean exit must return code 0.
		boolean exited = p.waitFor(20, TimeUnit.SECONDS);
		p.destroyForcibly();
		assertTrue(exited);
		assertEquals(0, p.exitValue());
	}
}
