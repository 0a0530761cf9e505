/*
 * Full-screen black canvas showing three centred lines set by setLabels and a bottom soft-key bar
 * whose labels and actions follow MainMidlet's static flags and AppState.forceUpdateCount. Key -7,
 * or a tap on the bar's right half, runs a back, exit or proceed action on the owner; keys -5 and
 * -6, or a tap on the left half, record force-update state and press a download or details button.
 * paint and keyPressed read the same flags, so what the bar says matches what the keys do.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class SoftKeyCanvas extends Canvas {

    private MainMidlet owner;
    public static int screenWidth;
    public static int screenHeight;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private String upperLine = "";
    private String lowerLine = "";
    private String centerLine = "";

    protected SoftKeyCanvas(MainMidlet engine) {
        owner = engine;
        setFullScreenMode(true);
        // Sizes are read after switching to full screen and kept in static fields; nothing here
        // updates them later.
        screenWidth = getWidth();
        screenHeight = getHeight();
    }

    protected final void paint(Graphics g) {
        g.setFont(font);
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(255, 255, 255);
        // The three lines sit one font height apart around the middle.
        g.drawString(upperLine, getWidth() / 2, getHeight() / 2 - font.getHeight(), Graphics.TOP | Graphics.HCENTER);
        g.drawString(centerLine, getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
        g.drawString(lowerLine, getWidth() / 2, getHeight() / 2 + font.getHeight(), Graphics.TOP | Graphics.HCENTER);

        // The labels picked here must stay in step with the -7 branch of keyPressed, which tests
        // the same flags in the same order to choose the action.
        if (MainMidlet.finalScreen) {
            if (MainMidlet.downloadOffered) {
                drawSoftKeys(g, "Download", "Back");
            } else if (MainMidlet.detailsOffered) {
                drawSoftKeys(g, " More Details", "Back");
            }
        } else if (MainMidlet.downloadOffered) {
            if (MainMidlet.active && AppState.forceUpdateCount != 2) {
                drawSoftKeys(g, "Download", "Exit");
            } else {
                drawSoftKeys(g, "Download", "Continue");
            }
        } else if (MainMidlet.detailsOffered) {
            if (MainMidlet.continueAllowed) {
                drawSoftKeys(g, " More Details", "Continue");
            } else {
                drawSoftKeys(g, " More Details", "Exit");
            }
        }
    }

    protected final void setLabels(String upper, String center, String lower) {
        upperLine = upper;
        lowerLine = lower;
        centerLine = center;
    }

    private void drawSoftKeys(Graphics g, String left, String right) {
        // Draws nothing when both labels are empty; otherwise black labels sit on a white strip
        // one font height tall.
        if (left.length() > 0 || right.length() > 0) {
            g.setColor(255, 255, 255);
            g.fillRect(0, getHeight() - font.getHeight(), getWidth(), font.getHeight());
            g.setColor(0);
            g.setFont(font);

            // Wider than 320, each label is centred in its half: width 360 and a 60-pixel label
            // give a left x of 90 - 30 = 60, clamped at 0 if negative.
            if (getWidth() > 320) {
                int leftX = getWidth() / 4 - font.stringWidth(left) / 2;
                if (leftX < 0) {
                    leftX = 0;
                }
                if (left.length() > 0) {
                    // The labels sit on the bottom edge.
                    g.drawString(left, leftX, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
                }

                int rightX = getWidth() / 2 + getWidth() / 4 - font.stringWidth(right) / 2;
                if (right.length() > 0) {
                    g.drawString(right, rightX, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
                }
            } else {
                if (left.length() > 0) {
                    g.drawString(left, 2, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
                }
                if (right.length() > 0) {
                    g.drawString(right, getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
                }
            }

            g.setFont(font);
        }
    }

    protected final void pointerReleased(int x, int y) {
        // The touch zones are the bottom two font heights split at mid-width, with strict bounds:
        // on 240x320 with a 16-pixel font, a release at (60, 300) acts as key -6, at (180, 300) as
        // key -7, and at x = 120 as neither.
        if (x > 0 && x < getWidth() / 2
                && y > getHeight() - (font.getHeight() << 1)
                && y < getHeight()) {
            keyPressed(-6);
            return;
        }

        if (x > getWidth() / 2 && x < getWidth()
                && y > getHeight() - (font.getHeight() << 1)
                && y < getHeight()) {
            keyPressed(-7);
            return;
        }
    }

    protected final void keyPressed(int keyCode) {
        switch (keyCode) {
            // With none of the three flags set, this key does nothing.
            case -7:
                if (MainMidlet.finalScreen) {
                    owner.backAction();
                } else if (MainMidlet.downloadOffered) {
                    if (MainMidlet.active && AppState.forceUpdateCount != 2) {
                        owner.exitAction();
                    } else {
                        owner.proceedAction();
                    }
                } else if (MainMidlet.detailsOffered) {
                    if (MainMidlet.continueAllowed) {
                        owner.proceedAction();
                    } else {
                        owner.exitAction();
                    }
                }
                break;

            // -5 shares the -6 path: the force-update values are written first, then the default
            // button is pressed if a download is offered, the details button if details are, and
            // otherwise only the write happens.
            case -5:
            case -6:
                AppState.writeForceUpdate(false, "null", 15, 0, 1L);
                if (MainMidlet.downloadOffered) {
                    owner.handleButton(owner.defaultButton);
                } else if (MainMidlet.detailsOffered) {
                    owner.handleButton(owner.detailsButton);
                }
        }
    }
}
