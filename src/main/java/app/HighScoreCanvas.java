/*
 * Shows either the saved high-score list or a screen for entering a name and submitting the last
 * game's score, switching between them on the int field state. pointerPressed only records the
 * touch position and repaints. paint then tests that position against the name box, the Submit
 * button and the back arrow, and sets flags that pointerReleased acts on, so a tap is handled as
 * press, paint, release. A name comes from a separate Form whose Save and Cancel commands arrive
 * in commandAction. saveScore appends a record to a RecordStore, and loadScores refreshes the
 * drawn arrays from ScoreStore.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import unnamed.AdManager;

public final class HighScoreCanvas extends Canvas implements CommandListener {
	private StartMidlet midlet;
	private GameCanvas menuCanvas;
	/**
	 * 0 is the name-entry screen and 1 is the score list; paint, pointerPressed and
	 * pointerReleased all branch on it.
	 */
	public int state;
	private String difficulty;
	private int width;
	private int height;
	private int margin;
	private int padding;
	/**
	 * Last pressed position, read by the hit tests in paint; pointerReleased resets it to -10,
	 * which is left of the input box and button (x must exceed left, 20 at width 240) and outside
	 * the ad areas, which need x > 0.
	 */
	private int pointerX;
	private int pointerY;
	/**
	 * Set by paint when the press lies inside the name box; pointerReleased consumes it by opening
	 * nameForm and clearing it.
	 */
	private boolean inputTouched;
	private boolean loading;
	private boolean fieldHovered;
	private boolean resetPending;
	private boolean dirty;
	private boolean nameFieldReset;
	private boolean footerHovered;
	private Font titleFont;
	private Font textFont;
	private int waitFrame;
	/**
	 * Index of the button under the press, set by paint and reset to -1 by pointerReleased after
	 * it is read.
	 */
	private int selectedButton;

	private String[] names;
	private String[] scores;
	private String playerName;
	private Form nameForm;
	private TextField nameField;
	private Command saveCommand;
	private Command cancelCommand;
	private ScoreStore scoreStore;

	public HighScoreCanvas(StartMidlet midlet, GameCanvas menuCanvas) {
		super();
		state = 0;
		difficulty = "easy";
		margin = 50;
		padding = 10;
		pointerX = -10;
		pointerY = -10;
		inputTouched = false;
		loading = false;
		fieldHovered = false;
		resetPending = false;
		dirty = false;
		nameFieldReset = true;
		footerHovered = false;
		waitFrame = 0;
		selectedButton = -1;
		names = new String[0];
		scores = new String[0];
		playerName = "";

		setFullScreenMode(true);
		// Fixed layout size that every coordinate below is built on; paint compares it with the
		// real canvas size.
		width = 240;
		height = 400;
		this.midlet = midlet;
		this.menuCanvas = menuCanvas;

		scoreStore = new ScoreStore();
		// Set after the defaults so the canvas opens on the score list.
		state = 1;
		titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
				Font.SIZE_LARGE);
		textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_MEDIUM);
		nameForm = new Form("Please Enter");
		// The field holds at most 15 characters, and commandAction accepts only 1 to 14 after
		// trimming.
		nameField = new TextField("Name*", "", 15, TextField.ANY);
		nameField.setString("");
		saveCommand = new Command("Save", Command.SCREEN, 4);
		cancelCommand = new Command("Cancel", Command.SCREEN, 3);
		nameForm.append(nameField);
		nameForm.addCommand(saveCommand);
		nameForm.addCommand(cancelCommand);
		nameForm.setCommandListener(this);
		// Fills names and scores before the first paint so the list is not empty when data exists.
		loadScores();
	}

	protected final void paint(Graphics g) {

		// The screen is blanked only when both dimensions differ from 240x400; on a 240x320 screen
		// the width matches, so the normal UI is drawn.
		if (this.getWidth() != width && this.getHeight() != height) {
			g.setColor(0x000000);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
			g.setColor(0x00ffffff);
		} else {
			g.setColor(0x00ffffff);
			g.fillRect(0, 0, this.getWidth(), this.getHeight());

			g.drawImage(Images.uiBackground, 0, 0, 0);
			g
					.drawImage(Images.blackImage,
							midlet.gameScreen.screenWidth / 2,
							midlet.gameScreen.screenHeight / 2, Graphics.HCENTER
									| Graphics.VCENTER);

			if (this.state == 0) {

				// For width 240 this gives left = 20, so the box and button span x 20 to 220.
				int left = this.width / 2 - 100;
				int y = 2 * this.margin;
				g.setColor(0);
				g.fillRoundRect(this.margin, y, this.width - 2 * this.margin,
						this.height - 5 * this.margin, this.margin, this.margin);

				y = 2 * this.margin + 30;
				int fieldExtra = 30;
				g.setColor(255, 0, 0);
				g.setFont(this.titleFont);
				y += 20;
				g.drawString("Submit Score", this.width / 2, y,
						Graphics.HCENTER | Graphics.TOP);
				y += this.titleFont.getHeight() + 5;
				g.setFont(this.textFont);
				g.setColor(0, 255, 0);
				g.drawString("Enter Name", this.width / 2, y,
						Graphics.HCENTER | Graphics.TOP);
				y += this.textFont.getHeight() + 5;
				// Uses the position stored by pointerPressed; the box is fieldExtra + 40 = 70
				// pixels high starting at the current y.
				if (this.pointerX > left && this.pointerX < left + 200
						&& this.pointerY > y
						&& this.pointerY < y + fieldExtra + 40) {
					System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
					this.inputTouched = true;
					this.fieldHovered = false;
					g.setColor(93, 93, 93);
					g.fillRoundRect(this.width / 2 - 100, y, 200, fieldExtra + 40,
							5, 5);
					g.setColor(255, 255, 255);
					// The name starts at x = left + margin = 70 and is centred on y + 35, the
					// middle of the 70-pixel box.
					g.drawString(this.playerName, left + this.margin, y + 35
							- this.textFont.getHeight() / 2, 0);

				} else {
					System.out
							.println("xxxxxxxxxxxxxxxxxxxxxx22222222222");
					g.setColor(255, 255, 255);
					g.fillRoundRect(this.width / 2 - 100, y, 200, fieldExtra + 40,
							5, 5);
					g.setColor(0);
					g.drawString(this.playerName, left + this.margin, y + 35
							- this.textFont.getHeight() / 2, 0);
				}

				// Moves past the 70-pixel box and a 5-pixel gap, then 10 more before the buttons.
				y += fieldExtra + 40 + 5;
				g.setColor(0, 255, 0);
				y += 10;
				String[] labels = new String[] { "Submit" };

				// Buttons are 40 high on a 55-pixel step; with one label only index 0 exists.
				for (int i = 0; i < labels.length; ++i) {
					if (this.pointerX > left && this.pointerX < left + 200
							&& this.pointerY > y + i * 55
							&& this.pointerY < y + i * 55 + 40) {
						System.out.println("YYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY");
						System.out
								.println("selectedIndex" + this.selectedButton);
						// Read by pointerReleased, which runs the matching action and then resets
						// it.
						this.selectedButton = i;
						g.setColor(93, 93, 93);
						g.fillRoundRect(this.width / 2 - 100, y + i * 55,
								200, 40, 5, 5);
						g.setColor(255, 255, 255);
						g.drawString(labels[i], this.width / 2, y + i
								* 55 + 20 - this.textFont.getHeight() / 2,
								Graphics.HCENTER | Graphics.TOP);
					} else {
						System.out
								.println("222222222222222222222222YYYYYYYYYYYYY");
						g.setColor(255, 255, 255);
						g.fillRoundRect(this.width / 2 - 100, y + i * 55,
								200, 40, 5, 5);
						g.setColor(0);
						g.drawString(labels[i], this.width / 2, y + i
								* 55 + 20 - this.textFont.getHeight() / 2,
								Graphics.HCENTER | Graphics.TOP);
					}
				}

				this.drawFooter(g, "Back");
			} else if (this.state == 1) {
				this.drawScoreList(g);
			}

			if (AdManager.isAdEnabled()) {
				AdManager.paintAd(g);
				AdManager.paintBanner(g);
			}

			// While loading, both pointer handlers skip their input handling, and waitFrame cycles
			// 0 to 29 on each paint.
			if (this.loading) {
				g.drawString("Please wait...", this.getWidth() / 2,
						this.getHeight() - 150, Graphics.HCENTER | Graphics.TOP);
				++this.waitFrame;
				if (this.waitFrame == 30) {
					this.waitFrame = 0;
				}
			}
		}
		// Runs on every paint, including when the screen is blanked.
		GameCanvas.showAd(g, "highscore");
	}

	private void drawScoreList(Graphics g) {
		// Draws at most 10 rows starting at y = 60, one title-font line per row: the rank (index +
		// 1), the name, and the score right-aligned at x = 230.
		byte startY = 60;
		g.setFont(this.titleFont);
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, 240, 320);

		g.drawImage(Images.uiBackground, 0, 0, 0);
		// names and scores always have the same length because loadScores sizes both from
		// scoreStore.names.
		if (this.names.length > 0) {
			int count = this.names.length;
			if (count > 10) {
				count = 10;
			}

			int y = startY;

			for (int i = 0; i < count; ++i) {
				String name = this.names[i];
				String score = this.scores[i];
				g.setColor(85,16,17);
				g.drawString((i + 1) + ": " + name + " ", 2, y,
						Graphics.LEFT | Graphics.TOP);
				g.drawString(score, 230,
						y, Graphics.RIGHT | Graphics.TOP);
				g.setColor(0xffffff);
				y += this.titleFont.getHeight();
			}

		} else {
			g.setColor(0);
			g.drawString("No Data", this.getWidth() / 2, this.getHeight() / 2,
					Graphics.HCENTER | Graphics.BOTTOM);
		}
		this.drawFooter(g, "Back");
	}

	/**
	 * Draws the back arrow bottom-anchored at height - 50 with its right edge 10 pixels from the
	 * screen edge, and tests the stored press against that same rectangle; a hit sets
	 * footerHovered for pointerReleased.
	 */
	private void drawFooter(Graphics g, String label) {
		System.out.println("draw footer drawing");
		if (label.length() > 0) {

			if ((this.pointerX < this.midlet.gameScreen.screenWidth
					- Images.backArrowPressed.getWidth() - 10
					+ Images.backArrowPressed.getWidth())
					&& (this.pointerX > this.midlet.gameScreen.screenWidth
							- Images.backArrowPressed.getWidth() - 10)
					&& (this.pointerY > this.height
							- Images.backArrowPressed.getHeight() - 50)
					&& (this.pointerY < this.height - 50)) {
				// Because this runs inside paint, the tap sound plays again on each repaint while
				// the stored press stays on the arrow, until a release resets it to -10.
				if (OptionsMenu.soundOn) {
					midlet.sound.playTap();
				}
				this.footerHovered = true;

				g
						.drawImage(Images.backArrowPressed,
								this.midlet.gameScreen.screenWidth
										- Images.backArrowPressed.getWidth()
										- 10, this.height - 50, Graphics.BOTTOM
										| Graphics.LEFT);

			} else {
				g.drawImage(Images.backArrow,
						this.midlet.gameScreen.screenWidth
								- Images.backArrowPressed.getWidth() - 10,
						this.height - 50, Graphics.BOTTOM | Graphics.LEFT);
			}

		}
	}

	/**
	 * writeUTF stores a 2-byte length followed by the encoded name, then writeInt adds 4 bytes for
	 * the score; the store is created if it does not exist.
	 */
	private void saveScore(String name, int score) {
		// each entry is stored as one record: the name followed by the score
		RecordStore recordStore = null;
		try {
			// Assigns the store name to scoreStore.storeName before the store is opened under that
			// name.
			scoreStore.storeName = "Score_DB_Easy_#&&22";
			recordStore = RecordStore.openRecordStore(
					scoreStore.storeName, true);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(name);
			out.writeInt(score);
			byte[] record = bytes.toByteArray();
			recordStore.addRecord(record, 0, record.length);
			out.flush();
			bytes.reset();
			bytes.close();
			out.close();
			recordStore.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Problen in writeInBuyAppOptionDB=" + e);
			// If openRecordStore threw, recordStore is still null, and the inner catch absorbs the
			// resulting exception.
			try {
				recordStore.closeRecordStore();
			} catch (Exception notOpen) {
			}
		}
		// Runs whether or not the write succeeded, so the list reflects what the store now holds.
		this.loadScores();
	}

	/**
	 * Copies the names and turns each score into a string; it reads scores for every index of
	 * names, so scoreStore.scores must be at least as long.
	 */
	private void loadScores() {
		this.scoreStore.load();
		this.names = new String[this.scoreStore.names.length];
		this.scores = new String[this.scoreStore.names.length];

		for (int i = 0; i < this.scoreStore.names.length; ++i) {
			this.names[i] = this.scoreStore.names[i];
			this.scores[i] = "" + this.scoreStore.scores[i];
		}

	}

	/**
	 * Only records the position; hit testing happens in paint. On the list screen a touch in the
	 * top ad strip or the bottom banner also marks that ad as selected.
	 */
	protected final void pointerPressed(int x, int y) {
		if (!this.loading) {
			if (this.state == 0) {
				this.pointerX = x;
				this.pointerY = y;
			} else if (this.state == 1) {
				this.pointerX = x;
				this.pointerY = y;

				if (AdManager.isAdEnabled()) {
					if (x > 0 && x < this.getWidth() && y > 0
							&& y < AdManager.getAdHeight()) {
						AdManager.selectAd(true);
						AdManager.selectBanner(false);
					} else if (x > 0
							&& x < this.getWidth()
							&& y > this.getHeight()
									- AdManager.getBannerHeight()
							&& y < this.getHeight()) {
						AdManager.selectAd(false);
						AdManager.selectBanner(true);
					}
				}
			}

			this.repaint();
		}
	}

	/**
	 * The top-ad test uses the stored press position, while the banner test uses the release
	 * position. Ad handling runs even while loading.
	 */
	protected final void pointerReleased(int x, int y) {
		if (AdManager.isAdEnabled()) {
			if (this.pointerX > 0
					&& this.pointerX < this.getWidth()
					&& this.pointerY > 0
					&& this.pointerY < AdManager.getAdHeight()) {
				if (AdManager.isAdEnabled()) {
					AdManager.openAd();
				}

				AdManager.selectAd(false);
				AdManager.selectBanner(false);
			} else {
				if (x > 0
						&& x < this.getWidth()
						&& y > this.getHeight()
								- AdManager.getBannerHeight()
						&& y < this.getHeight()) {
					AdManager.openBanner();
				}

				AdManager.selectAd(false);
				AdManager.selectBanner(false);
			}
		}

		if (!this.loading) {
			if (this.state == 0) {
				// The name box is checked first, then the selected button, then the back arrow;
				// the pointer is reset at the end so the next paint does not hit anything again.
				if (this.inputTouched) {
					this.midlet.display.setCurrent(this.nameForm);
					this.inputTouched = false;
				} else if (this.selectedButton == 0) {
					if (this.playerName.length() > 0) {
						System.out.println("PPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");

						// Saves locally with the game's current score, then returns to the menu
						// and shows a 1.5-second confirmation.
						this.saveScore(this.playerName,
								this.midlet.gameScreen.score);

						this.state = 1;
						this.midlet.menuCanvas.state = 0;
						this.midlet.display.setCurrent(this.midlet.menuCanvas);
						Alert alert = new Alert("Note", "Submitted successfully",
								null, AlertType.INFO);
						alert.setTimeout(1500);
						// The alert returns to the menu canvas just set as current.
						this.midlet.display.setCurrent(alert, this.menuCanvas);

					} else {
						this.showNote("Please enter name");
					}
				} else if (this.selectedButton == 1) {
					if (this.playerName.length() > 0) {
						// loading is set before the thread starts, so pointer input is ignored
						// while the submission runs.
						this.loading = true;
						this.submitScore("Global", this.playerName,
								this.midlet.gameScreen.score);
					} else {
						this.showNote("please enter name");
					}
				} else if (this.selectedButton == 2) {
					if (this.playerName.length() > 0) {
						this.saveScore(this.playerName,
								this.midlet.gameScreen.score);
						this.loading = true;
						this.submitScore("Both", this.playerName,
								this.midlet.gameScreen.score);
					} else {
						this.showNote("Please enter name");
					}
				}

				if (this.footerHovered) {
					this.resetPending = false;
					this.nameFieldReset = true;
					this.dirty = false;
					this.footerHovered = false;
					this.loadScores();
					this.midlet.menuCanvas.state = 0;
					this.midlet.display.setCurrent(this.midlet.menuCanvas);
				}

				this.pointerX = -10;
				this.pointerY = -10;
				this.selectedButton = -1;
			} else if (this.state == 1) {
				if (this.footerHovered) {
					this.resetPending = false;
					this.nameFieldReset = true;
					this.dirty = false;
					this.footerHovered = false;
					this.loadScores();
					this.midlet.menuCanvas.state = 0;
					this.midlet.display.setCurrent(this.midlet.menuCanvas);
				}

				this.pointerX = -10;
				this.pointerY = -10;
			}
			this.repaint();
		}

	}

	/**
	 * SubmitTask runs on its own thread, so paint keeps running and shows the wait message
	 * meanwhile.
	 */
	private void submitScore(String mode, String name, int score) {
		try {
			(new Thread(new SubmitTask(this, mode, name, score))).start();
		} catch (Exception e) {
			System.out.println("Exception Found in submit score. " + e);
		}

	}

	protected final void pointerDragged(int x, int y) {
		this.repaint();
	}

	/**
	 * Any key reloads the score arrays but does not request a repaint.
	 */
	protected final void keyPressed(int keyCode) {

		this.loadScores();
	}

	/**
	 * Save trims the text, for example "  Bob  " becomes "Bob", and switches to the entry screen
	 * showing that name. Cancel goes back to the menu with the list state restored.
	 */
	public final void commandAction(Command command, Displayable displayable) {
		if (command == this.saveCommand) {
			this.playerName = this.nameField.getString();
			this.playerName = this.playerName.trim();
			// A trimmed name of exactly 15 characters, the field's maximum, is rejected.
			if (this.playerName.length() > 0 && this.playerName.length() < 15) {
				this.midlet.display.setCurrent(this);
				this.resetPending = false;
				this.nameFieldReset = true;
				this.dirty = false;
				this.loadScores();
				this.state = 0;
				this.midlet.display.setCurrent(this);
			} else {
				Alert alert = new Alert("Note", "Please Enter Name", null,
						AlertType.INFO);
				// The alert uses the default timeout and then returns to the name form.
				this.midlet.display.setCurrent(alert, this.nameForm);
			}
		} else if (command == this.cancelCommand) {
			this.resetPending = false;
			this.nameFieldReset = true;
			this.dirty = false;
			this.loadScores();
			this.state = 1;
			this.midlet.menuCanvas.state = 0;
			this.midlet.display.setCurrent(this.midlet.menuCanvas);

		}

	}

	/**
	 * Shows the message for 1.5 seconds and then returns to this canvas.
	 */
	private void showNote(String message) {
		Alert alert = new Alert("Note", message, null, AlertType.INFO);
		alert.setTimeout(1500);
		this.midlet.display.setCurrent(alert, this);
	}

	/**
	 * Public way to refresh the list from the store, for example after scores change elsewhere.
	 */
	public final void reload() {
		this.loadScores();
	}

	static void submitScoreStatic(HighScoreCanvas canvas, String mode, String name,
			int score) {
	}

}
