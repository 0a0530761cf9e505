/*
 * Full-screen trial delay prompt showing the app name, a wrapped trial message, a Buy Now button
 * and a Continue button whose highlight is drawn only once a countdown reaches zero. prepare
 * resets the countdown and selection. showNotify starts a one-second timer whose ticks lower the
 * count, rotate ads and repaint, and hideNotify stops it. Keys and pointer presses move a
 * selection among the top ad, the two buttons and the bottom banner. Select or pointer release
 * then either opens an ad or calls handleAction, which opens the purchase link or saves the wait
 * state and moves to nextScreen.
 */
package unnamed;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class WaitTimerScreen extends Canvas implements CommandListener
{
    private MainMidlet host;

    private int width;
    private int height;

    private Timer tickTimer;

    private Font largeFont;
    private Font smallFont;

    private String trialMessage;
    /**
     * Static, so every instance shares one count. prepare sets it to delaySeconds, and each tick
     * lowers it by one down to 0.
     */
    public static int secondsLeft;

    /**
     * Last pressed pointer position, which paint hit-tests against the button areas. The value -10
     * set by prepare or a release lies above every button.
     */
    private int pointerX;
    private int pointerY;

    /**
     * -1 means nothing selected, 0 is Buy Now, 1 is Continue, and 2 is the bottom banner,
     * reachable by keys only when ads are on.
     */
    private int selectedButton = -1;
    /**
     * paint sets this to "buy" or "continue" when a button is hit, and handleAction checks it
     * alongside selectedButton.
     */
    private String selectedAction = "";

    /**
     * Never assigned here; whatever other code stores is handed to the host's showAfterWait on
     * Continue.
     */
    public Displayable nextScreen;

    /**
     * Trial message wrapped once in the constructor, so paint only draws the stored lines.
     */
    private String[] messageLines;
    /**
     * Ticks since the last ad rotation, compared against AdManager's interval.
     */
    private int tickCount;

    public WaitTimerScreen(MainMidlet parent)
    {
        this.setFullScreenMode(true);
        host = parent;

        trialMessage = "You are using "+MainMidlet.appName+" Trial Version. This Delay Prompt is in the Trial version. To Remove this use the Buy Function";
        // Size is read once here, so later size changes do not affect fonts, wrapping or layout.
        // Screens narrower than 300 or no taller than 240 get small fonts and others medium; for
        // example, 240x320 uses small and 360x640 uses medium.
        width = getWidth();
        height = getHeight();
        if(width < 300 || height <= 240)
        {
            largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
            smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        }
        else
        {
            largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        }
        // Wrapping at width minus 40 leaves 20 px on each side, inside the panel that starts 10 px
        // from each edge.
        messageLines = wrapText(trialMessage, smallFont, width - 40);
    }

    /**
     * All three layouts draw a black backdrop, a white rounded panel, a blue title bar, centered
     * message lines and then the two buttons. Screens under 280 wide take the first layout, those
     * over 300 wide and 600 tall the second, and all others the third. For example, 240x320 takes
     * the first, 360x640 the second, and 320x240 the third.
     */
    protected final void paint(Graphics graphics)
    {
        if(width < 280)
        {
            // draw popup background
            graphics.setColor(0x00000000);
            graphics.fillRect(0, 0, width, height);

            graphics.setColor(0x00FFFFFF);
            graphics.fillRoundRect(10, 10, width - 20, height - 20, 50, 50);

            // draw title
            graphics.setFont(largeFont);
            graphics.setColor(0x000000FF);
            graphics.fillRect(10, 30, width - 20, 35);

            graphics.setColor(0x00FFFFFF);
            graphics.drawString(MainMidlet.appName, width / 2 - largeFont.stringWidth(MainMidlet.appName) / 2, 25 + largeFont.getHeight(), 0);

            graphics.setFont(smallFont);
            graphics.setColor(0x00000000);

            for (int i = 0; i < messageLines.length; i++)
                graphics.drawString(messageLines[i], width / 2 - smallFont.stringWidth(messageLines[i]) / 2, height / 3 - 35 + (smallFont.getHeight() * i), 0);

            graphics.fillRoundRect(width / 3 - 15, height / 2 + 25, 100, 25, 25, 25);
            graphics.setColor(0x00FFFFFF);
            // Painting also updates the selection: a remembered selection of 0, or a pointer
            // inside the Buy Now area, marks "buy" as the action that handleAction reads later.
            // The area spans width/3-15 to width/3+115 and height/2+25 to height/2+50; on 240x320
            // that is x 65..195 and y 185..210.
            if(selectedButton == 0 || (pointerX > width / 3 - 15 && pointerX < width / 3 + 115 && pointerY > height / 2 + 25 && pointerY < 50 + height / 2))
            {
                selectedButton = 0;
                selectedAction = "buy";
                graphics.setColor(255, 0, 255);
                graphics.drawString("Buy Now", width / 2 - smallFont.stringWidth("Buy Now") / 2, 20 + height / 2 + smallFont.getHeight() / 2, 0);
            }
            else
            {
                graphics.setColor(0x00FFFFFF);
                graphics.drawString("Buy Now", width / 2 - smallFont.stringWidth("Buy Now") / 2, 20 + height / 2 + smallFont.getHeight() / 2, 0);
            }
            // While the countdown runs, the remaining seconds are drawn and Continue is filled in
            // the lighter blue without any hit test, so a press there does not set the continue
            // action.
            if(secondsLeft > 0)
            {
            	 //written for time
                graphics.setColor(255, 0, 0);
                graphics.setFont(smallFont);
                graphics.drawString(String.valueOf(secondsLeft) + " : Sec", width / 2 - smallFont.stringWidth(String.valueOf(secondsLeft) + " : Sec") / 2, height / 2 + 3, 0);

                graphics.setColor(0x005BADFF);
                graphics.fillRoundRect(width / 3 - 15, height / 2 + 60, 100, 25, 25, 25);
            }
            else
            {
                // The Continue hit range runs from width/3+10 to width/3+70, inside the 100-wide
                // button drawn from width/3-15; on a 240-wide screen that is x 90..150 against a
                // drawn 65..165.
                if(selectedButton == 1 || (pointerX > width / 3 + 10 && pointerX < width / 3 + 70 && pointerY > height / 2 + 60 && pointerY < 85 + height / 2))
                {
                    selectedButton = 1;
                    selectedAction = "continue";
                    System.out.println("WaitTimerScreen.paint()>>CONTINUE");
                    graphics.setColor(0x005BADFF);
                    graphics.fillRoundRect(width / 3 - 15, height / 2 + 60, 100, 25, 25, 25);
                }
                else
                {
                    graphics.setColor(0x00004284);
                    graphics.fillRoundRect(width / 3 - 15, height / 2 + 60, 100, 25, 25, 25);
                }

            }

            graphics.setColor(0x00FFFFFF);
            // The label is drawn after the fill so it sits on top of the button.
            graphics.drawString("Continue", width / 2 - smallFont.stringWidth("Continue") / 2, 55 + height / 2 + smallFont.getHeight() / 2, 0);
        }
        else if(width > 300 && height > 600)
        {
            // draw popup background
            graphics.setColor(0x00000000);
            graphics.fillRect(0, 0, width, height);

            graphics.setColor(0x00FFFFFF);
            graphics.fillRoundRect(10, 10, width - 20, height - 20, 50, 50);

            // draw title
            graphics.setFont(largeFont);
            graphics.setColor(0x000000FF);
            graphics.fillRect(10, 50, width - 20, 40);

            graphics.setColor(0x00FFFFFF);
            graphics.drawString(MainMidlet.appName, width / 2 - largeFont.stringWidth(MainMidlet.appName) / 2, 40 + largeFont.getHeight() / 2, 0);

            graphics.setFont(smallFont);
            graphics.setColor(0x00000000);

            for (int i = 0; i < messageLines.length; i++)
                graphics.drawString(messageLines[i], width / 2 - smallFont.stringWidth(messageLines[i]) / 2, height / 3 - 40 + (smallFont.getHeight() * i), 0);

            // In this layout the buttons are sized from the font: twice the text width wide and
            // the font height plus 5 tall.
            graphics.fillRoundRect(width / 3 - 35, height / 2 + 30, 2 * smallFont.stringWidth("Buy Now"), smallFont.getHeight() + 5, 25, 25);
            graphics.setColor(0x00FFFFFF);
            // This hit area uses the same fixed offsets as the narrow layout, while the Continue
            // test below follows the font-sized rectangle actually drawn.
            if(selectedButton == 0 || (pointerX > width / 3 - 15 && pointerX < width / 3 + 115 && pointerY > height / 2 + 25 && pointerY < 50 + height / 2))
            {
                selectedButton = 0;
                selectedAction = "buy";
                graphics.setColor(255, 0, 255);
                graphics.drawString("Buy Now", width / 2 - smallFont.stringWidth("Buy Now") / 2, 20 + height / 2 + smallFont.getHeight() / 2, 0);
            }
            else
            {
                graphics.setColor(0x00FFFFFF);
                graphics.drawString("Buy Now", width / 2 - smallFont.stringWidth("Buy Now") / 2, 20 + height / 2 + smallFont.getHeight() / 2, 0);
            }
            if(secondsLeft > 0)
            {
            	 //displaying timer
                graphics.setColor(255, 0, 0);
                graphics.setFont(smallFont);
                graphics.drawString(String.valueOf(secondsLeft) + " : Sec", width / 2 - smallFont.stringWidth(String.valueOf(secondsLeft) + " : Sec") / 2, height / 2, 0);
                graphics.setColor(0x005BADFF);
                graphics.fillRoundRect(width / 3 - 35, height / 2 + 70, 2 * smallFont.stringWidth("Continue"), smallFont.getHeight() + 5, 25, 25);
            }
            else
            {
                if(selectedButton == 1 || (pointerX > width / 3 - 35 && pointerX < width / 3 - 35 + 2 * smallFont.stringWidth("Continue") && pointerY > height / 2 + 70 && pointerY < height / 2 + 70 + smallFont.getHeight() + 5))
                {
                    selectedButton = 1;
                    selectedAction = "continue";
                    graphics.setColor(0x005BADFF);
                    graphics.fillRoundRect(width / 3 - 35, height / 2 + 70, 2 * smallFont.stringWidth("Continue"), smallFont.getHeight() + 5, 25, 25);
                }
                else
                {
                    graphics.setColor(0x00004284);
                    graphics.fillRoundRect(width / 3 - 35, height / 2 + 70, 2 * smallFont.stringWidth("Continue"), smallFont.getHeight() + 5, 25, 25);
                }
            }

            graphics.setColor(0x00FFFFFF);
            graphics.drawString("Continue", width / 2 - smallFont.stringWidth("Continue") / 2, 58 + height / 2 + smallFont.getHeight() / 2, 0);
        }
        else
        {
            // draw popup background
            graphics.setColor(0x00000000);
            graphics.fillRect(0, 0, width, height);

            graphics.setColor(0x00FFFFFF);
            graphics.fillRoundRect(10, 10, width - 20, height - 20, 50, 50);

            // draw title
            graphics.setFont(largeFont);
            graphics.setColor(0x000000FF);
            graphics.fillRect(10, 30, width - 20, 35);

            graphics.setColor(0x00FFFFFF);
            graphics.drawString(MainMidlet.appName, width / 2 - largeFont.stringWidth(MainMidlet.appName) / 2, 25 + largeFont.getHeight(), 0);

            graphics.setFont(smallFont);
            graphics.setColor(0x00000000);

            for (int i = 0; i < messageLines.length; i++)
                graphics.drawString(messageLines[i], width / 2 - smallFont.stringWidth(messageLines[i]) / 2, height / 3 - 15 + (smallFont.getHeight() * i), 0);

            // This layout draws both buttons 125 wide; the hit ranges stay the same as in the
            // narrow layout.
            graphics.fillRoundRect(width / 3 - 15, height / 2 + 25, 125, 25, 25, 25);
            graphics.setColor(0x00FFFFFF);
            if(selectedButton == 0 || (pointerX > width / 3 - 15 && pointerX < width / 3 + 115 && pointerY > height / 2 + 25 && pointerY < 50 + height / 2))
            {
                selectedButton = 0;
                selectedAction = "buy";
                graphics.setColor(255, 0, 255);
                System.out.println("WaitTimerScreen.paint() BUY>>>>>>>");
                graphics.drawString("Buy Now", width / 2 - smallFont.stringWidth("Buy Now") / 2, 20 + height / 2 + smallFont.getHeight() / 2, 0);
            }
            else
            {
                graphics.setColor(0x00FFFFFF);
                graphics.drawString("Buy Now", width / 2 - smallFont.stringWidth("Buy Now") / 2, 20 + height / 2 + smallFont.getHeight() / 2, 0);
            }
            if(secondsLeft > 0)
            {
           	 //timer for the screen
            	  graphics.setColor(255, 0, 0);
                graphics.setFont(smallFont);
                graphics.drawString(String.valueOf(secondsLeft) + " : Sec", width / 2 - smallFont.stringWidth(String.valueOf(secondsLeft) + " : Sec") / 2, height / 2, 0);
                graphics.setColor(0x005BADFF);
                graphics.fillRoundRect(width / 3 - 15, height / 2 + 60, 125, 25, 25, 25);
            }
            else
            {
                if(selectedButton == 1 || (pointerX > width / 3 + 10 && pointerX < width / 3 + 70 && pointerY > height / 2 + 60 && pointerY < 85 + height / 2))
                {
                    selectedButton = 1;
                    selectedAction = "continue";
                    graphics.setColor(0x005BADFF);
                    graphics.fillRoundRect(width / 3 - 15, height / 2 + 60, 125, 25, 25, 25);
                }
                else
                {
                    graphics.setColor(0x00004284);
                    graphics.fillRoundRect(width / 3 - 15, height / 2 + 60, 125, 25, 25, 25);
                }
            }

            graphics.setColor(0x00FFFFFF);
            graphics.drawString("Continue", width / 2 - smallFont.stringWidth("Continue") / 2, 55 + height / 2 + smallFont.getHeight() / 2, 0);
        }

        graphics.setColor(0x00FFFFFF);

        // draw ad area
         if(AdManager.isAdEnabled())
         {
             // When ads are on, the view receives the placement values, and each banner is first
             // limited to 30 high and then set to 200 wide. Because this runs every paint, the
             // current image is rescaled each frame.
             AdManager.setAdBounds(MainMidlet.adX, MainMidlet.adY, 2, MainMidlet.adY - 3);
             if(AdManager.getAdHeight() > 30)
                 AdManager.resizeAd(AdManager.getAdWidth(), 30);
             if(AdManager.getAdWidth() > 0)
                 AdManager.resizeAd(200, AdManager.getAdHeight());
             if(AdManager.getBannerHeight() > 30)
                 AdManager.resizeBanner(AdManager.getBannerWidth(), 30);
             if(AdManager.getBannerWidth() > 0)
                 AdManager.resizeBanner(200, AdManager.getBannerHeight());
         }
         // Banners are drawn from the host whenever it holds an image, regardless of the enabled
         // check above.
         if(host.topBanner != null)
         {
             host.paintTopBanner(graphics);
         }
         if(host.bottomBanner != null)
         {
             host.paintBottomBanner(graphics);
         }
    }

    /**
     * Buy takes precedence: "buy" or button 0 opens the purchase link through the platform.
     * Otherwise "continue" or button 1 saves the wait state, passes nextScreen to the host, and
     * re-reads the state. Anything else does nothing. Any exception, such as a platform string
     * without '/' making substring fail, ends in a log line.
     */
    private void handleAction()
    {
        try
        {
            if(selectedAction.equalsIgnoreCase("buy") || selectedButton == 0)
            {
            	//open the buy URL  
                if(DeviceInfo.platform.substring(0,DeviceInfo.platform.indexOf('/')).equalsIgnoreCase("Nokia501"))
                {
                	((MIDlet) AdManager.midlet).platformRequest("http://redirect.example/link/redirectlink.php?link="+StartAdsStore.startValue17);
                }
                else
                	((MIDlet) AdManager.midlet).platformRequest(StartAdsStore.startValue17);
            }
            else if(selectedAction.equalsIgnoreCase("continue") || selectedButton == 1)
            {
                //new waittime state and delete date recorded
            	host.appState.writeWaitState(host.appState.lastDate,host.appState.waitFlags,host.appState.waitByte);
                // show next screen
            	host.showAfterWait(nextScreen);
            	// Reloads the wait fields that were just written.
            	host.appState.readWaitState();
            }
        }
        catch(Exception e)
        {
            System.out.println("WaitTimerScreen.handleOk()");
        }
    }

    /**
     * Greedy word wrap that splits on single spaces. Each word joins the current line until its
     * width plus a space would exceed the limit; then the line is emitted and the word starts the
     * next one. A word wider than the limit still gets a line of its own. With 6 px per character
     * and a width of 60, "aaaa bbbb cccc" gives "aaaa bbbb" (54 px) and then "cccc". Empty text
     * gives an empty array.
     */
    public static String[] wrapText(String text, Font font, int width)
    {
        Vector lines = new Vector();
        StringBuffer sb = new StringBuffer();

        int pos1 = 0;
        int pos2 = text.indexOf(' ');
        if(pos2 == -1)
            pos2 = text.length();

        int runningWidth = 0;
        int wordWidth = 0;
        int spaceWidth = font.stringWidth(" ");
        String word = null;
        while(pos2 != -1) // through text
        {
            word = text.substring(pos1, pos2);
            wordWidth = font.stringWidth(word);

            // A word that is exactly "#" forces a break: the current line is emitted and the width
            // count restarts.
            if(word.equals("#"))
            {
                // new line
                word = text.substring(pos1 + 1, pos2);
                pos2 += 3;
                lines.addElement(sb.toString());
                sb.delete(0, sb.length());
                sb.setLength(0);
                runningWidth = 0;
            }

            runningWidth += wordWidth;
            if(sb.length() > 0)  // no leading space
                runningWidth += spaceWidth;
            if(sb.length() > 0 && runningWidth > width)
            {
                // wrap line
                lines.addElement(sb.toString());
                sb.setLength(0);
                sb.append(word);
                runningWidth = wordWidth; // carry over for next line
            }
            else
            {
                if(sb.length() > 0)
                    sb.append(' '); // no leading space
                sb.append(word);
            }

            // A text with no further space maps the end of the word to text.length, so reaching it
            // means the last word has been placed.
            if(pos2 == text.length())
                break;

            pos1 = pos2 + 1;
            pos2 = text.indexOf(' ', pos1);
            if(pos2 == -1)
                pos2 = text.length();
        }

        // Emits the final partial line; an empty buffer adds nothing.
        if(sb.length() > 0)
            lines.addElement(sb.toString());


        String[] wrappedLines = new String[lines.size()];
        lines.copyInto(wrappedLines);

        return wrappedLines;
    }

    /**
     * No repaint is requested here, so a highlight change appears on the next timer tick's
     * repaint. Codes 50 and 56 are Canvas.KEY_NUM2 and KEY_NUM8.
     */
    protected final void keyPressed(int keyCode)
    {
        switch(keyCode)
        {
            // Select opens a selected top ad or banner first and clears both selections; only with
            // neither selected does it run the button action.
            case -5:
                // select: open a selected ad, otherwise handle the button
                if(AdManager.isAdSelected())
                {
                    AdManager.openAd();
                    AdManager.selectAd(false);
                    AdManager.selectBanner(false);
                    return;
                }
                if(AdManager.isBannerSelected())
                {
                    AdManager.openBanner();
                    AdManager.selectAd(false);
                    AdManager.selectBanner(false);
                    return;
                }
                AdManager.selectAd(false);
                AdManager.selectBanner(false);
                handleAction();
                break;
            case -2:
            case 56:
                // With ads on, moving down past Continue selects the bottom banner and pins the
                // index at 2, and any other down move clears both ad selections. Without ads the
                // index stops at 1. From -1, two presses reach 1 and a third selects the banner.
                selectedButton++;
                if(AdManager.isAdEnabled())
                {
                    if(selectedButton > 1)
                    {
                        AdManager.selectAd(false);
                        AdManager.selectBanner(true);
                        selectedButton = 2;
                        return;
                    }
                    AdManager.selectAd(false);
                    AdManager.selectBanner(false);
                    return;
                }
                if(selectedButton > 1)
                {
                    selectedButton = 1;
                    return;
                }
                break;
            case -1:
            case 50:
                // Mirrors the down move: with ads on, going below 0 selects the top ad at -1.
                // Without ads the index stops at 0.
                selectedButton--;
                if(AdManager.isAdEnabled())
                {
                    if(selectedButton < 0)
                    {
                        AdManager.selectAd(true);
                        AdManager.selectBanner(false);
                        selectedButton = -1;
                        return;
                    }
                    AdManager.selectAd(false);
                    AdManager.selectBanner(false);
                    return;
                }
                if(selectedButton < 0)
                {
                    selectedButton = 0;
                    return;
                }
                break;
            default:
                break;
        }
    }

    // Trial delay, in seconds, before Continue can be used.
    private static final int delaySeconds = 10;

    /**
     * AdManager.getWaitScreen calls this before returning the screen, so each showing starts with
     * no selection and a full countdown.
     */
    public final void prepare()
    {
        selectedButton = -1;
        selectedAction = "";
        pointerX = -10;
        pointerY = -10;
        secondsLeft = delaySeconds;
    }

    /**
     * The timer first fires after one second and then every second. The null check keeps a repeat
     * show from starting a second timer.
     */
    protected final void showNotify()
    {
        if(tickTimer == null)
        {
            tickTimer = new Timer();
            tickTimer.schedule(new TickTask(this), 1000, 1000);
        }
    }

    /**
     * The countdown pauses while hidden because secondsLeft is not reset, so it resumes where it
     * stopped on the next show.
     */
    protected final void hideNotify()
    {
        if(tickTimer != null)
        {
            tickTimer.cancel();
            tickTimer = null;
        }
    }

    /**
     * Runs on the timer thread. Once tickCount exceeds the interval (31 ticks for the default 30),
     * both updateAds and the host rotate ads and the count restarts. The countdown then drops by
     * one, stopping at 0, and a repaint is requested.
     */
    public final void tick()
    {
        tickCount++;
        if(tickCount > AdManager.getAdInterval())
        {
            tickCount = 0;
            AdManager.updateAds(false);
            host.rotateAds();
        }

        if(secondsLeft > 0)
            secondsLeft--;

        repaint();

    }

    /**
     * Stores the press point for paint's hit tests. With ads on, it selects the top ad if the
     * press lies within the centered top banner starting 10 px from the top, or the bottom banner
     * if it lies in the band ending 3 px above the bottom.
     */
    protected final void pointerPressed(int x, int y)
    {
    	this.pointerX = x;
        this.pointerY = y;
        if(AdManager.isAdEnabled())
        {
    	    if(host.topBanner != null && pointerX > width / 2 - host.topBanner.getWidth() / 2 && pointerX < width / 2 + host.topBanner.getWidth() / 2 && pointerY > 10 && pointerY < 10 + host.topBanner.getHeight())
    	    {
    	    	System.out.println("WaitTimerScreen.pointerReleased()ADS");
    	        AdManager.selectAd(true);
    	    	AdManager.selectBanner(false);
    	    }
    	    else if(host.bottomBanner != null && pointerX > width / 2 - host.bottomBanner.getWidth() / 2 && pointerX < width / 2 + host.topBanner.getWidth() / 2 && pointerY < height -3 && pointerY > height - 3 - host.bottomBanner.getHeight())
    	    {
    	        AdManager.selectAd(false);
    	        AdManager.selectBanner(true);
    	    }
        }
        repaint();
    }

    protected final void pointerReleased(int x, int y)
    {

        // Runs before the reset below, using whatever action paint set from the press point; a
        // press outside both buttons leaves nothing to act on.
        handleAction();
        pointerX = -10;
        pointerY = -10;
        selectedButton = -1;
        selectedAction = "NA";
        // A selected ad opens only if it is still available, and both ad selections are cleared
        // afterwards.
        if(AdManager.isAdEnabled())
        {
	        if(AdManager.isAdSelected())
	        {
	            if(AdManager.isAdAvailable())
	            {
	                AdManager.openAd();
	            }
	        }
	        else if(AdManager.isBannerSelected())
	        {
	            if(AdManager.isBannerAvailable())
	            {
	                AdManager.openBanner();
	            }
	        }
	        AdManager.selectAd(false);
	        AdManager.selectBanner(false);
        }
        repaint();

    }

    /**
     * Commands are ignored; all input comes through keys and the pointer.
     */
    public final void commandAction(Command command, Displayable d)
    {

    }

}
