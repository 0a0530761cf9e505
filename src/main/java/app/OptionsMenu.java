/*
 * Runs the options screen drawn by the owning GameCanvas. createMenu fills up to four button
 * labels, three or four depending on two AdManager flags, and loads each label's normal and
 * selected images, so it must run before paintMenu. paintMenu draws one column of buttons, and
 * handlePointer marks the row under a touch and repaints. handleAction then runs the selected
 * entry: toggling the static soundOn, which HighScoreCanvas also reads, opening the buy link,
 * showing About, or going back. After any action the selection is cleared to -10.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;

public final class OptionsMenu {
	private GameCanvas owner;
	// buttons
	private String[] buttons = new String[4];

	private boolean ready;
	/**
	 * Set by handlePointer; paintMenu draws the selected overlay and clears the flag, so the
	 * overlay shows for a single paint.
	 */
	private boolean highlighted;
	/**
	 * Shared with HighScoreCanvas; true is the state in which tap sounds play (handlePointer and
	 * drawFooter only call playTap when it is true).
	 */
	public static boolean soundOn = false;

	private Image[] normalImages;
	private Image[] selectedImages;

	// images for the sound and vibration "off" states
	private Image soundOffImage;
	private Image vibroOffImage;
	private Image soundOffSelImage;
	private Image vibroOffSelImage;

	private int index;
	/**
	 * Row index of the current selection; -10 means none after an action, and handleAction ignores
	 * -1.
	 */
	int selected;
	private int itemX, itemY, itemSpacing, itemHeight, halfWidth;

	public OptionsMenu(GameCanvas c) {
		owner = c;
		// Overrides the field's false default, so sound starts enabled.
		soundOn = true;
		ready = false;
		highlighted = false;
		selected = 0;
		// Rows are centred at x = 120 with the first centre at y = 90, each a further itemHeight +
		// 10 down; with 40-pixel buttons the centres are 90, 140, 190 and 240.
		itemX = 120;
		itemY = 90;
		itemSpacing = 10;
		itemHeight = Images.buttonUnselected.getHeight();
		halfWidth = Images.buttonUnselected.getWidth() / 2;

		normalImages = new Image[buttons.length];
		selectedImages = new Image[buttons.length];
		// The loads run in sequence, so if one throws, the images after it stay null.
		try {
			soundOffImage = Image.createImage("/SOUNDOFF.png");
			vibroOffImage = Image.createImage("/VIBROFF.png");
			soundOffSelImage = Image.createImage("/SOUNDOFFS.png");
			vibroOffSelImage = Image.createImage("/VIBROFFS.png");
		} catch (IOException e1) {
			System.out.println("sounfOFf and vibroff image");

		}

	}

	protected final void paintMenu(Graphics g) {

		g.drawImage(Images.uiBackground, 0, 0, 0);
		g.drawImage(Images.blackImage, owner.midlet.gameScreen.screenWidth / 2,
				owner.midlet.gameScreen.screenHeight / 2, Graphics.HCENTER
						| Graphics.VCENTER);

		// index is a field shared as the loop counter by paintMenu, handlePointer and createMenu.
		for (index = 0; index < buttons.length; index++) {
			int y = itemY + index * (itemHeight + itemSpacing);
			if (buttons[index] != null) {
				if (selected == index) {

					g.drawImage(Images.buttonSelected, itemX, y,
							Graphics.HCENTER | Graphics.VCENTER);
				} else {

					g.drawImage(Images.buttonUnselected, itemX, y,
							Graphics.HCENTER | Graphics.VCENTER);
				}
				if ((buttons[index].equals("SOUND"))
						|| (buttons[index].equals("VIBR"))) {
					if ((buttons[index].equals("SOUND"))) {
						System.out.println("in sound");
						// When soundOn is true (taps play) the ON artwork is drawn.
						if (soundOn) {
							g.drawImage(normalImages[index], itemX, y,
									Graphics.HCENTER | Graphics.VCENTER);

							if (highlighted && selected == index) {
								g
										.drawImage(selectedImages[index], itemX,
												y, Graphics.HCENTER
														| Graphics.VCENTER);
								highlighted = false;
							}
						} else {
							g.drawImage(soundOffImage, itemX, y, Graphics.HCENTER
									| Graphics.VCENTER);

							if (highlighted && selected == index) {
								g.drawImage(soundOffSelImage, itemX, y,
										Graphics.HCENTER | Graphics.VCENTER);
								highlighted = false;

							}
						}
					} else {
						if ((buttons[index].equals("VIBR"))) {
							System.out.println("in vibr");
							g.drawImage(vibroOffImage, itemX, y,
									Graphics.HCENTER | Graphics.VCENTER);

							if (highlighted && selected == index) {
								g.drawImage(vibroOffSelImage, itemX, y,
										Graphics.HCENTER | Graphics.VCENTER);
								highlighted = false;
							}

						}
					}
				} else {

					g.drawImage(normalImages[index], itemX, y,
							Graphics.HCENTER | Graphics.VCENTER);

					if (highlighted && selected == index) {
						g.drawImage(selectedImages[index], itemX, y,
								Graphics.HCENTER | Graphics.VCENTER);
						highlighted = false;
					}
				}

			}

		}
		highlighted = false;
	}

	protected final void handlePointer(int x, int y) {
		for (index = 0; index < buttons.length; index++) {
			// The hit box is itemX ± halfWidth by the row centre ± itemHeight / 2, the same
			// rectangle paintMenu draws.
			int localY = itemY + index * (itemHeight + itemSpacing);
			if (x >= itemX - halfWidth && x <= itemX + halfWidth
					&& y >= localY - itemHeight / 2
					&& y <= localY + itemHeight / 2) {
				if (soundOn) {
					owner.midlet.sound.playTap();
				}
				selected = index;
				highlighted = true;
				owner.repaint();
			}
		}
	}

	/**
	 * Case 0 is always SOUND because createMenu puts SOUND in slot 0 in both layouts; other slots
	 * are matched by label, since REMOVEADS and BACK move between layouts.
	 */
	protected final void handleAction() {
		switch (selected) {
		case 0:
			if (owner.pointerSupported) {
				selected = -10;
			}

			if (soundOn) {

				soundOn = false;
			} else {

				soundOn = true;
			}
			owner.repaint();
			break;
		case -1:

			break;

		default:

			// Row 3 is null in the three-button layout, so a tap there runs no button.
			if (selected != -10 && buttons[selected] != null) {
				if (buttons[selected].equals("REMOVEADS")) {
					if (owner.pointerSupported) {
						selected = -10;
					}

					System.out.println("remove button Clicked");

					AdManager.openBuyLink();
					break;

				}
				if (buttons[selected].equals("BACK")) {
					if (owner.pointerSupported) {
						selected = -10;
					}

					// Setting the owner's state to 0 leaves the options screen on the next
					// repaint.
					owner.state = 0;
					owner.repaint();

					break;
				}
				if (buttons[selected].equals("ABOUT")) {
					if (owner.pointerSupported) {
						selected = -10;
					}
					owner.midlet.showAbout();
					owner.repaint();

					break;
				}
			}
		}
		// Every break above only leaves the switch, so each path ends here and the selection is
		// always cleared.
		selected = -10;
		owner.repaint();
	}

	/**
	 * SOUND loads "/SOUNDON.png" and "/SOUNDONS.png"; other labels load "/<label>.png" and
	 * "/<label>S.png". If a load fails, the trace is printed and that slot keeps its earlier
	 * image, which is null on the first call.
	 */
	public final void createMenu() {

		System.out.println("createMenu Called");
		// Three buttons unless both the buy and the free-apps options are on; only then is REMOVEADS
		// shown.
		if (!(AdManager.isBuyOptionOn()) || !(AdManager.isFreeAppsOn())) {
			buttons[0] = "SOUND";
			buttons[1] = "ABOUT";
			buttons[2] = "BACK";
			buttons[3] = null;
		} else {
			buttons[0] = "SOUND";
			buttons[1] = "ABOUT";
			buttons[2] = "REMOVEADS";
			buttons[3] = "BACK";

		}

		for (index = 0; index < buttons.length; index++) {
			if (buttons[index] != null) {
				System.out.println("/" + buttons[index] + ".png");
				try {
					if ((buttons[index].equals("SOUND"))
							|| (buttons[index].equals("VIBR"))) {
						normalImages[index] = Image.createImage("/"
								+ buttons[index] + "ON.png");
						selectedImages[index] = Image.createImage("/"
								+ buttons[index] + "ONS.png");
					} else {
						normalImages[index] = Image.createImage("/"
								+ buttons[index] + ".png");
						selectedImages[index] = Image.createImage("/"
								+ buttons[index] + "S.png");

					}

				} catch (IOException e) {
					e.printStackTrace();

				}
			} else {
				// Only the normal image is cleared for an empty row; paintMenu skips null rows, so
				// the selected image is never read.
				normalImages[index] = null;
			}

		}

	}

}
