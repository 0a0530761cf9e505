/*
 * Word-wraps a text once, in the constructor, then draws it in a framed box with a clipped text
 * area and a scroll thumb, moving it in 25-pixel steps on key presses. The constructor derives
 * text width, view height, content height and thumb size from the box size and the small monospace
 * font's height. scrollBy keeps the offset within the content and moves the thumb in proportion,
 * and drawTo paints with those values, shifted down 20 pixels while ads are enabled.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

final class ScrollText {

    private int barWidth = 4;
    private int thumbHeight = 0;
    /**
     * thumbOffset and scrollOffset are static, so all ScrollText objects share one scroll
     * position, and a successful construction resets it to the top.
     */
    private static int thumbOffset = 0;
    private int thumbColor = 255;
    private int borderWidth = 1;
    private int backColor = 16777215;
    private Font font;
    private int reserved = 0;
    private int padding = 1;
    private int lineSpacing = 2;
    private int width = 0;
    private int height = 0;
    private int textWidth = 0;
    private int viewHeight = 0;
    private static int scrollOffset = 0;
    private int contentHeight = 0;
    private int inset = 0;
    private String[] lines = null;
    private int titleOffset;

    public ScrollText(String text, int width, int height) {
        this.width = width;
        this.height = height;
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // The border is one font line thick; inset, one pixel less, is where the outer frame fill
        // starts.
        this.borderWidth = font.getHeight();
        inset = this.borderWidth - 1;
        // Example: width 240 with a 14-pixel font gives 240 - 28 - 2 - 4 - 10 = 196 pixels of
        // text; the scroll bar is drawn at x = textWidth + 10.
        textWidth = width - 2 * this.borderWidth - 2 * padding - barWidth - 10;
        viewHeight = height - 2 * this.borderWidth - 2 * padding;

        try {
            lines = wrapText(text, font, textWidth);
            contentHeight = lines.length * (lineSpacing + font.getHeight()) + 10;
            // Thumb height is the view's share of the content: view 200 over content 400 gives 200
            // * 200 / 400 = 100, and content shorter than the view caps it at viewHeight.
            thumbHeight = Math.min(viewHeight, viewHeight * viewHeight / contentHeight);
            thumbOffset = 0;
            scrollOffset = 0;
        } catch (Exception e) {
            System.out.println("Exception in SetText = " + e);
            // no lines: the content height of an empty box, so scrolling never divides by 0
            contentHeight = 10;
        }
    }

    /**
     * Clamps the offset to 0..max(0, contentHeight - viewHeight) and places the thumb in
     * proportion: content 400, view 200, offset 190 + 25 clamps to 200 and the thumb moves to 200
     * * 200 / 400 = 100, its bottom at the view's end.
     */
    private void scrollBy(int delta) {
        scrollOffset += delta;
        if (scrollOffset < 0) {
            scrollOffset = 0;
        } else if (scrollOffset > contentHeight - viewHeight) {
            scrollOffset = Math.max(0, contentHeight - viewHeight);
        }
        thumbOffset = viewHeight * scrollOffset / contentHeight;
    }

    /**
     * Greedy wrap by pixel width: words join the current line until the next would make it wider
     * than maxWidth, and a word wider than maxWidth alone stays whole on its own line; empty text
     * gives an empty array.
     */
    private static String[] wrapText(String text, Font font, int maxWidth) {
        Vector result = new Vector();
        StringBuffer buffer = new StringBuffer();
        int start = 0;
        int end;
        // Words are split on single spaces; text with no space becomes one word.
        if ((end = text.indexOf(' ')) == -1) {
            end = text.length();
        }

        int lineWidth = 0;
        int spaceWidth = font.stringWidth(" ");

        while (end != -1) {
            String word = text.substring(start, end);
            int wordWidth = font.stringWidth(word);

            // A lone ">" token forces a break, emitting the buffer even when it is empty, so two
            // in a row give a blank line.
            if (word.equals(">")) {
                word = text.substring(start + 1, end);

                result.addElement(buffer.toString());
                buffer.delete(0, buffer.length());
                buffer.setLength(0);
                lineWidth = 0;
            }

            lineWidth += wordWidth;
            if (buffer.length() > 0) {
                lineWidth += spaceWidth;
            }

            if (buffer.length() > 0 && lineWidth > maxWidth) {
                result.addElement(buffer.toString());
                buffer.setLength(0);
                buffer.append(word);
                lineWidth = wordWidth;
            } else {
                if (buffer.length() > 0) {
                    buffer.append(' ');
                }
                buffer.append(word);
            }

            // The loop test alone would not stop, because the last end is text.length() and not
            // -1, so the exit comes after the last word is placed.
            if (end == text.length()) {
                break;
            }

            start = end + 1;
            if ((end = text.indexOf(' ', start)) == -1) {
                end = text.length();
            }
        }

        if (buffer.length() > 0) {
            result.addElement(buffer.toString());
        }

        String[] out = new String[result.size()];
        result.copyInto(out);
        return out;
    }

    public final void drawTo(Graphics g) {
        if (AdManager.isAdEnabled()) {
            titleOffset = 20;
        } else {
            titleOffset = 0;
        }
        g.setColor(255, 0, 255);
        // This fill reaches one pixel further on each side than the background fill drawn next,
        // which leaves a one-pixel frame.
        g.fillRect(inset, inset + titleOffset, width - (inset << 1), height - (inset << 1));

        g.setColor(backColor);
        g.fillRect(borderWidth, borderWidth + titleOffset, width - 2 * borderWidth, height - 2 * borderWidth);

        g.setColor(0);
        g.setFont(font);
        // After this shift the text area's corner is 0,0 for the lines and the thumb; the opposite
        // translate at the end gives the caller back its origin.
        g.translate(borderWidth + padding, borderWidth + padding);

        // Lines are drawn moved up by scrollOffset, and this clip hides any part outside the view
        // height.
        g.setClip(0, titleOffset, textWidth + 10, viewHeight);

        if (lines != null) {
            for (int i = 0; i < lines.length; ++i) {
                g.drawString(lines[i], 0, i * (font.getHeight() + lineSpacing) - scrollOffset + titleOffset, Graphics.TOP | Graphics.LEFT);
            }
        }

        // The clip is widened again because the thumb sits in the column just right of the text
        // clip.
        g.setClip(0, 0, width, height);

        g.setColor(thumbColor);
        g.fillRect(textWidth + 10, thumbOffset + titleOffset, barWidth, thumbHeight);

        g.translate(-(borderWidth + padding), -(borderWidth + padding));
    }

    /**
     * Key -2 adds 25 pixels to the scroll offset and -1 takes 25 away; other codes are ignored.
     */
    protected final void handleKey(int keyCode) {
        switch (keyCode) {
            case -2: {
                scrollBy(25);
                break;
            }

            case -1: {
                scrollBy(-25);
                break;
            }


        }
    }
}
