/*
 * A full-screen canvas that plays one timed level at a time. Dragging moves a vertical stick, and
 * each level places two sets of mobs at random, while popups for pause, level complete and game
 * over take taps. paint draws everything into an off-screen image and then copies that image to
 * the screen. The flags paused, gameOver, levelComplete and pauseRequested decide both what paint
 * draws and how pointer events are handled. A press only records selectedOption, and the matching
 * release carries out the action. A java.util.Timer runs a GameTimerTask every 50 ms while play is
 * active.
 */
package app;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;

/**
 * Implements CommandListener only for the YES and NO commands of the confirmation alert built in
 * the constructor.
 */
public final class GameScreen extends Canvas implements CommandListener {
    StartMidlet midlet;
    /**
     * stickY is the vertical centre of the stick and changes as the user drags. halfWidth is the
     * stick's x and also sets the two popup button columns: with a width of 240, the left column
     * is at halfWidth/2 = 60 and the right at 60 + 120 = 180.
     */
    int halfWidth, stickY;
    /**
     * Holds the y of the previous drag event, or the noPointer sentinel meaning no reference yet.
     * It starts at 0 until the first release sets it to noPointer.
     */
    private int lastPointerY;
    /**
     * topMargin is the height of the black strip above the play area. The bottom bar starts at
     * screenHeight - topMargin, which is 378 with these values.
     */
    int topMargin,screenWidth, screenHeight;
    
    private int noPointer;

    /**
     * The stick moves this many pixels per drag event, in the pointer's direction, however far the
     * pointer moved.
     */
    private int dragStep;
    /**
     * Kept as a field because paint uses it as its mob loop counter.
     */
    private int mobIndex;
    /**
     * visibleCount is how many entries of each mob array are placed and painted this level.
     * timeLeft is shown in the bottom bar, and a negative value is shown as 0.
     */
    int visibleCount,timeLeft;
    /**
     * Highlighted popup button: 0 for the left button (resume, next or replay), 1 for menu, 2 for
     * submit, and -10 for none.
     */
    private int selectedOption;
    /**
     * level starts at 0, and startLevel increments it before using it, so the first level played
     * is 1.
     */
    int level, resumeRecordId, scoreRecordId;
   
    private int buttonOffsetY;
    int score, elapsedTicks;
    /**
     * Ten of each kind are created, but only the first visibleCount of each are used. visibleCount
     * never exceeds 9, as traced in startLevel.
     */
    FirstMob firstMobs[];
    SecondMob secondMobs[];
    
    Random random;
    private Timer timer;
    /**
     * The off-screen buffer is 360x640, larger than the 240x400 area that paint clears and fills.
     */
    private Image backBuffer;
    /**
     * Holds the Graphics passed to the latest paint call, which receives the finished back buffer.
     */
    private Graphics screenGraphics;
    /**
     * paused is true while the pause popup is showing. hideNotify also sets it, so leaving the app
     * mid-level brings back the pause popup.
     */
    private boolean paused;    
    boolean gameOver;
    boolean levelComplete;
    /**
     * Set by a press on the pause button while playing. The actual pause happens on release. While
     * it is true, paint shows the level-complete or game-over popup if one of those flags is set,
     * otherwise the pressed pause image.
     */
    boolean pauseRequested;
     boolean completionSaved;
    /* Additional Game Level Image */
    private Image popupBackground,
    pauseLogo, resumeSelected, resumeUnselected, menuSelected, menuUnselected,
    levelCompleteLogo, nextSelected, nextUnselected, replaySelected,
    replayUnselected, gameOverLogo, submitSelected, submitUnselected,
    scoreLabel, submitBox;

    private Font font = Font.getFont(Font.FACE_MONOSPACE,
            Font.STYLE_BOLD,
            Font.SIZE_SMALL);
    /**
     * Confirmation shown before leaving for the menu from the pause popup. Its YES and NO are
     * handled in commandAction.
     */
    private Alert confirmAlert;
    private Command yesCommand;
    private Command noCommand;
      /**
       * When true, paint draws only the unsupported-mode message, and sizeChanged has already
       * stopped the timer through hideNotify.
       */
      private boolean unsupportedMode = false;
    /**
     * Fixes the logical screen at 240x400 instead of querying the canvas. It loads the popup
     * images, builds the alert and creates all twenty mobs.
     */
    public GameScreen(StartMidlet midlet) {
        this.midlet = midlet;
    
        topMargin = 22;
        this.screenWidth = 240;
        this.screenHeight =400;
        halfWidth = screenWidth / 2;
        stickY = screenHeight / 2;

        // -200 is outside any real pointer y, so it can mark "no previous drag position".
        noPointer = -200;

     
        dragStep = 3;

        random = new Random();
        backBuffer = Image.createImage(360, 640);
        visibleCount = 2;
        firstMobs = new FirstMob[10];
        secondMobs = new SecondMob[10];
        // All images load in one try block, so an IOException stops loading at that image and
        // leaves it and the later ones null.
        try {
            popupBackground = Image.createImage("/POPUP.png");
            pauseLogo = Image.createImage("/PAUSELOGO.png");
            resumeSelected = Image.createImage("/RESUMES.png");
            resumeUnselected = Image.createImage("/RESUMEUS.png");
            menuSelected = Image.createImage("/MENUS.png");
            menuUnselected = Image.createImage("/MENUUS.png");

            levelCompleteLogo = Image.createImage("/LEVELCOMPLETE.png");
            nextSelected = Image.createImage("/NEXTS.png");
            nextUnselected = Image.createImage("/NEXTUS.png");

            replaySelected = Image.createImage("/REPLAYS.png");
            replayUnselected = Image.createImage("/REPLAYUS.png");

            gameOverLogo = Image.createImage("/GAMEOVER.png");
            submitSelected = Image.createImage("/SUBMITS.png");
            submitUnselected = Image.createImage("/SUBMITUS.png");
            scoreLabel = Image.createImage("/SCORE.png");
            submitBox = Image.createImage("/SUBMITBOX.png");
         

        } catch (IOException ex) {
            System.out.println("image LOading Problem in mainCanvas");
        }
        confirmAlert = new Alert("Alert", "Your game progress will be lost. Continue?", null, AlertType.CONFIRMATION);
        yesCommand = new Command("YES", Command.OK, 0);
        noCommand = new Command("NO", Command.CANCEL, 1);
        confirmAlert.addCommand(yesCommand);
        confirmAlert.addCommand(noCommand);
        confirmAlert.setCommandListener(this);
        this.selectedOption = -10; // No button is highlighted initially
        level = 0;
        buttonOffsetY = 15;
        score = 0;
        completionSaved = false;

        // Each mob gets this canvas and its index. In startLevel, index parity decides whether the
        // mob starts left or right of the stick.
        for (int i = 0; i < 10; i++) {
            firstMobs[i] = new FirstMob(this, i);
            secondMobs[i] = new SecondMob(this, i);
        }
        setFullScreenMode(true);
    }
    /**
     * Sets up the next level by raising level, choosing how many mobs show and the time limit,
     * placing the mobs, and clearing every state flag. Replay sets level to 0 first, so that path
     * starts again at level 1.
     */
    public final void startLevel() {
        midlet.sound.playVirus();
        level++;
        // Mob count per level: levels 1 to 7 give level + 2 (3 to 9), levels 8, 9 and 10 drop to
        // 4, 5 and 6, and level 11 and above stays at 7.
        visibleCount = level + 2;
        if (level >= 8 && level <= 10) {
            visibleCount = level - 4;
        } else if (level >10) {
            visibleCount = 7;
        }
        if (level>0) {
            for (int i = 0; i < visibleCount; i++) {
                FirstMob mobA = this.firstMobs[i];
                // paint compares ballX with prevX to pick the frame, so this reset decides each
                // mob's first frame. First mobs reset to (120, 200) and second mobs to (180, 320).
                mobA.prevX = 120;
                mobA.prevY = 200;
                mobA.outOfBounds = false;
                // Even-indexed mobs start in the left part, at x from 20 up to 20 + leftRange - 1.
                // Odd ones start right of the stick, past half the screen plus half the stick
                // width plus one ball width. Both take y from below topMargin plus one ball
                // height, across rangeY.
                if (mobA.index % 2 == 0) {
                    mobA.ballX = mobA.world.random.nextInt(mobA.leftRange) + 20;
                    mobA.ballY = mobA.world.random.nextInt(mobA.rangeY) + mobA.world.topMargin + Images.blueBall.getHeight();
                } else {
                    mobA.ballX = mobA.world.random.nextInt(mobA.rightRange) + mobA.world.screenWidth / 2 + Images.stick.getWidth() / 2 + Images.blueBall.getWidth();
                    mobA.ballY = mobA.world.random.nextInt(mobA.rangeY) + mobA.world.topMargin + Images.blueBall.getHeight();
                }

                mobA.hitRod = false;
                mobA.hitWall = false;
                // Moves the sprite so its reference pixel sits at its own half size. paint later
                // places each sprite with setPosition at ballX, ballY.
                mobA.sprite.setRefPixelPosition(mobA.sprite.getWidth() / 2, mobA.sprite.getHeight() / 2);
                if (mobA.world.level > 7 && mobA.world.level < 11) {
                    // speed is incremented and never reset here, so it builds up by one per
                    // mob on each start of levels 8, 9 and 10. This includes replays reached
                    // through those levels.
                    ++mobA.speed;
                }

                // Same placement as the first set, differing only in the prevX/prevY reset values.
                SecondMob mobB = this.secondMobs[i];
                mobB.prevX = 180;
                mobB.prevY = 320;
                mobB.outOfBounds = false;
                if (mobB.index % 2 == 0) {
                    mobB.ballX = mobB.world.random.nextInt(mobB.leftRange) + 20;
                    mobB.ballY = mobB.world.random.nextInt(mobB.rangeY) + mobB.world.topMargin + Images.blueBall.getHeight();
                } else {
                    mobB.ballX = mobB.world.random.nextInt(mobB.rightRange) + mobB.world.screenWidth / 2 + Images.stick.getWidth() / 2 + Images.blueBall.getWidth();
                    mobB.ballY = mobB.world.random.nextInt(mobB.rangeY) + mobB.world.topMargin + Images.blueBall.getHeight();
                }

                mobB.hitRod = false;
                mobB.hitWall = false;
                mobB.sprite.setRefPixelPosition(mobB.sprite.getWidth() / 2, mobB.sprite.getHeight() / 2);
                if (mobB.world.level > 7 && mobB.world.level < 11) {
                    ++mobB.speed;
                }
            }
        }
        // Time limit: 60 for levels 1 to 3, 90 for levels 4 and 5, and 120 from level 6 on.
        timeLeft = 60;
        if (level >= 4 && level <= 5) {
            timeLeft = 90;
        }
        else if (level > 5) {
            timeLeft = 120;
        }
        // All four state flags are cleared, so the next paint shows the normal play view with the
        // pause button.
        paused = false;
        gameOver = false;
        levelComplete = false;
        pauseRequested = false;
        selectedOption = -10;
        // The stick is put back to the screen centre, because dragging moves stickY during
        // play.
        halfWidth = screenWidth / 2;
        stickY = screenHeight / 2;
        elapsedTicks = 0;
        completionSaved = false;
    }

    /**
     * Drawing order matters, because later images cover earlier ones: background, stick, bottom
     * bar and walls, then the top black strip, mobs, bottom-bar text, button or popup, and finally
     * the ad. Only then is the buffer copied to the screen.
     */
    protected final void paint(Graphics gGame) {
        this.screenGraphics = gGame;
        Graphics graphics = backBuffer.getGraphics();
        if(!this.unsupportedMode){
        // Clears the 240x400 area in black. The same colour is still set when the top strip is
        // filled below.
        graphics.setColor(0x000000);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
  
    graphics.drawImage(Images.background, 0, (topMargin),Graphics.TOP | Graphics.LEFT);
    graphics.drawImage(Images.stick, halfWidth, stickY, Graphics.VCENTER | Graphics.HCENTER);
    graphics.drawImage(Images.scoreBoard,0, screenHeight-topMargin, Graphics.TOP | Graphics.LEFT);

    graphics.drawImage(Images.horizontalWall, 0, (topMargin),Graphics.TOP | Graphics.LEFT);
    graphics.drawImage(Images.verticalWall, 0, (topMargin),Graphics.TOP | Graphics.LEFT);

    // The lower horizontal wall sits one pixel below the background's bottom edge.
    graphics.drawImage(Images.horizontalWall, 0, (Images.background.getHeight()+topMargin+1),Graphics.TOP | Graphics.LEFT);
    graphics.drawImage(Images.verticalWall, screenWidth-Images.verticalWall.getWidth(), (topMargin),Graphics.TOP | Graphics.LEFT);

 // Fills the top strip after the background and walls, covering any of them that reach above
 // topMargin.
 graphics.fillRect(0, 0,screenWidth, topMargin);


    for ( mobIndex = 0; mobIndex < visibleCount; mobIndex++) {
        // A mob left of its prevX is drawn with frame 0, and one at or past it with frame 1. The
        // two tests together cover every position, so each visible mob is painted exactly once per
        // frame.
        if (firstMobs[mobIndex].ballX < firstMobs[mobIndex].prevX) {
            System.out.println("QQQQQQQQQQQQQQQQQQQ");
            firstMobs[mobIndex].sprite.setFrame(0);
            firstMobs[mobIndex].sprite.setPosition(firstMobs[mobIndex].ballX, firstMobs[mobIndex].ballY);
            firstMobs[mobIndex].sprite.paint(graphics);
        } else if(firstMobs[mobIndex].ballX>=firstMobs[mobIndex].prevX){
               System.out.println("QQQQQQQQQQQQQQQQQQQ  22");
            firstMobs[mobIndex].sprite.setFrame(1);
            firstMobs[mobIndex].sprite.setPosition(firstMobs[mobIndex].ballX, firstMobs[mobIndex].ballY);
            firstMobs[mobIndex].sprite.paint(graphics);
        }

        if (secondMobs[mobIndex].ballX < secondMobs[mobIndex].prevX) {
            System.out.println("QQQQQQQQQQQQQQQQQQQ 33");
            secondMobs[mobIndex].sprite.setFrame(0);
            secondMobs[mobIndex].sprite.setPosition(secondMobs[mobIndex].ballX, secondMobs[mobIndex].ballY);
            secondMobs[mobIndex].sprite.paint(graphics);
        } else if(secondMobs[mobIndex].ballX>=secondMobs[mobIndex].prevX){
               System.out.println("QQQQQQQQQQQQQQQQQQQ 44");
            secondMobs[mobIndex].sprite.setFrame(1);
            secondMobs[mobIndex].sprite.setPosition(secondMobs[mobIndex].ballX, secondMobs[mobIndex].ballY);
            secondMobs[mobIndex].sprite.paint(graphics);
        }
        
    }
    graphics.setFont(font);
    graphics.setColor(255, 255, 255);
    // A negative timeLeft is drawn as 0.
    if (timeLeft>=0) {
        graphics.drawString("" + timeLeft, (screenWidth / 2), (screenHeight-topMargin),Graphics.TOP | Graphics.HCENTER);
    } else {
        graphics.drawString("" + 0, (screenWidth / 2), (screenHeight-topMargin), Graphics.TOP | Graphics.HCENTER);
    }

    graphics.setColor(205, 0, 0);
    graphics.drawString("LEVEL:" + level, (Images.verticalWall.getWidth()), (screenHeight-topMargin+5),Graphics.TOP | Graphics.LEFT);
    // The score is right-aligned by hand: its x is the inner edge of the right wall minus the
    // string's width.
    graphics.drawString("S:" + score, (screenWidth-(Images.verticalWall.getWidth())-font.stringWidth("S:" + score)), (screenHeight-topMargin+5), Graphics.TOP | Graphics.LEFT);

    graphics.setColor(255, 0, 0);
    // Choice of overlay: with no pause request, the pause button shows while playing and the pause
    // popup shows when paused. With a request, the level-complete popup, game-over popup or
    // pressed pause image shows, checked in that order.
    if (!pauseRequested) {
        if (!paused) {
            
            graphics.drawImage(Images.pauseButton, (screenWidth-Images.pauseButton.getWidth()), topMargin+(Images.pauseButton.getHeight()),Graphics.VCENTER | Graphics.HCENTER);
        } else {

            // The popup is centred on the screen, and the logo is centred on the popup's top edge.
            graphics.drawImage(popupBackground, (screenWidth / 2), (screenHeight / 2), Graphics.VCENTER | Graphics.HCENTER);
            graphics.drawImage(pauseLogo, screenWidth / 2, (screenHeight / 2) - (popupBackground.getHeight() / 2), Graphics.VCENTER | Graphics.HCENTER);
            // Both buttons are drawn unselected first. The selected image is then drawn over the
            // same spot when selectedOption matches.
            graphics.drawImage(resumeUnselected, (halfWidth / 2),((screenHeight / 2) + buttonOffsetY), Graphics.TOP | Graphics.HCENTER);
            graphics.drawImage(menuUnselected, (halfWidth / 2) + halfWidth, ((screenHeight / 2) + buttonOffsetY), Graphics.TOP | Graphics.HCENTER);
          
            System.out.println("x cordinate "+((halfWidth / 2) + halfWidth));

            if (this.selectedOption == 0) {

                graphics.drawImage(resumeSelected, (halfWidth / 2),((screenHeight / 2) + buttonOffsetY),Graphics.TOP | Graphics.HCENTER);
            }
            if (this.selectedOption ==  1) {
                graphics.drawImage(menuSelected, (halfWidth / 2) + halfWidth, (screenHeight / 2) + buttonOffsetY,Graphics.TOP | Graphics.HCENTER);
            }
        }
          
    } else {
        System.out.println("entry 1");
        // Level complete shows the score next to a label above the Next button, with Menu in the
        // right column.
        if (levelComplete) {
            System.out.println("nextlevel is entered");
            graphics.drawImage(popupBackground, (screenWidth / 2), (screenHeight / 2),Graphics.VCENTER | Graphics.HCENTER);
            graphics.drawImage(levelCompleteLogo, (screenWidth / 2), screenHeight / 2 - popupBackground.getHeight() / 2,Graphics.VCENTER | Graphics.HCENTER);
            graphics.drawImage(nextUnselected, (halfWidth / 2),(screenHeight / 2) + buttonOffsetY,  Graphics.TOP | Graphics.HCENTER);
            graphics.drawImage(scoreLabel, (halfWidth / 2),(screenHeight / 2) - scoreLabel.getHeight() + buttonOffsetY, Graphics.TOP | Graphics.HCENTER);
            graphics.drawString("    " + score, (halfWidth / 2) + scoreLabel.getWidth() / 2,(screenHeight / 2) - scoreLabel.getHeight() + buttonOffsetY,  Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(menuUnselected, (halfWidth / 2) + halfWidth, (screenHeight / 2) + buttonOffsetY,  Graphics.TOP | Graphics.HCENTER);
          
            if (this.selectedOption == 0) {
                graphics.drawImage(nextSelected, (halfWidth / 2), (screenHeight / 2) + buttonOffsetY, Graphics.TOP | Graphics.HCENTER);
            }
            if (this.selectedOption ==  1) {
                graphics.drawImage(menuSelected, (halfWidth / 2) + halfWidth, (screenHeight / 2) + buttonOffsetY, Graphics.TOP | Graphics.HCENTER);
            }
        } else{

            System.out.println("entry 2");
            if (gameOver) {
                System.out.println("nextlevel is entered");
                graphics.drawImage(popupBackground, (screenWidth / 2), (screenHeight / 2),  Graphics.VCENTER | Graphics.HCENTER);
                graphics.drawImage(gameOverLogo, screenWidth / 2,  screenHeight / 2 -  popupBackground.getHeight() / 2,  Graphics.VCENTER | Graphics.HCENTER);
                graphics.drawImage(replayUnselected, (halfWidth / 2), (screenHeight / 2) + buttonOffsetY,  Graphics.TOP | Graphics.HCENTER);
                graphics.drawImage(scoreLabel, (halfWidth / 2), (screenHeight / 2) - scoreLabel.getHeight() + buttonOffsetY,  Graphics.TOP | Graphics.HCENTER);
                graphics.drawString("    " + score, (halfWidth / 2) + scoreLabel.getWidth() / 2,  (screenHeight / 2) - scoreLabel.getHeight() + buttonOffsetY,  Graphics.TOP | Graphics.LEFT);
                // Game over adds a submit box and Submit button above Menu in the right column.
                // pointerPressed tests Submit at this same y, screenHeight/2 minus the button
                // height.
                graphics.drawImage(submitBox, ((halfWidth / 2) + halfWidth),  screenHeight / 2 - scoreLabel.getHeight(),  Graphics.TOP | Graphics.HCENTER);
                graphics.drawImage(submitUnselected, (halfWidth / 2) + halfWidth,  screenHeight / 2 - submitUnselected.getHeight(),  Graphics.TOP | Graphics.HCENTER);
                graphics.drawImage(menuUnselected, (halfWidth / 2) + halfWidth, (screenHeight / 2) + buttonOffsetY,  Graphics.TOP | Graphics.HCENTER);

           
                if (this.selectedOption == 0) {

                    graphics.drawImage(replaySelected, (halfWidth / 2), (screenHeight / 2) + buttonOffsetY,  Graphics.TOP | Graphics.HCENTER);
                }
                if (this.selectedOption ==  1) {
                    graphics.drawImage(menuSelected, (halfWidth / 2) + halfWidth,(screenHeight / 2) + buttonOffsetY,  Graphics.TOP | Graphics.HCENTER);
                }
                if (this.selectedOption ==  2) {
                    graphics.drawImage(submitSelected, (halfWidth / 2) + halfWidth,(screenHeight / 2) - submitUnselected.getHeight(),  Graphics.TOP | Graphics.HCENTER);
                }

            } else{
                // The pressed image is placed using pauseButton's size, so it lands exactly where
                // the pause button was.
                graphics.drawImage(Images.pausedButton, (screenWidth-Images.pauseButton.getWidth()), topMargin+(Images.pauseButton.getHeight()),Graphics.VCENTER | Graphics.HCENTER);
            }
        }
    }

    // The ad is drawn last, so it covers anything under it at the top of the buffer.
    if( AdManager.isAdEnabled())
 {
     AdManager.paintAd(graphics);
 }
        }else{
            // message shown while the screen size is not supported
            graphics.setColor(0);
            graphics.fillRect(0, 0, getWidth(), getHeight());
            graphics.setColor(255, 255, 255);
            graphics.setFont(midlet.welcomeCanvas.font);
            // A rounded white band four font heights tall, centred vertically, holds two centred
            // lines of black text.
            graphics.fillRoundRect(0, getHeight() / 2 - (midlet.welcomeCanvas.font.getHeight() << 1),
                    getWidth(), midlet.welcomeCanvas.font.getHeight() << 2, 10, 10);
            graphics.setColor(0);
            graphics.drawString("Not supported in this mode",
                    getWidth() / 2 - midlet.welcomeCanvas.font.stringWidth("Not supported in this mode") / 2,
                    getHeight() / 2 - midlet.welcomeCanvas.font.getHeight(), Graphics.TOP | Graphics.LEFT);
            graphics.drawString("Please turn into Normal mode",
                    getWidth() / 2 - midlet.welcomeCanvas.font.stringWidth("Please turn into Normal mode") / 2,
                    getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }
    // Runs in both branches, so the screen always receives the finished buffer in one draw.
    screenGraphics.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
   
}

   /**
    * Moves the stick one dragStep per event, toward the pointer's motion, and only when the
    * pointer y is inside the play area. For example, after a release, the first drag only records
    * its y. A following drag lower by any amount adds 3 to stickY.
    */
   protected final void pointerDragged(int xpres, int ypres) {
        // An ad selected on press opens on the first drag or on release, whichever comes first.
        if(AdManager.isAdSelected())
{
   AdManager.selectAd(false);
    AdManager.openAd();
}
        if (ypres >= topMargin && ypres <= topMargin+Images.background.getHeight()) {
            if (this.lastPointerY == noPointer) {
                this.lastPointerY = ypres;
            } else if (this.lastPointerY < ypres) {
                // The stick stops 30 pixels above the play area's bottom and 35 pixels below
                // topMargin. At either limit the reference is dropped, so the next event only
                // re-anchors.
                if (this.stickY < (topMargin+Images.background.getHeight())- 30) {
                    this.stickY += this.dragStep;
                    this.lastPointerY = ypres;
                } else {
                    this.lastPointerY = noPointer;
                }
            } else if (this.lastPointerY > ypres) {
                if (this.stickY > topMargin + 35) {
                    this.stickY -= this.dragStep;
                    this.lastPointerY = ypres;
                } else {
                    this.lastPointerY = noPointer;
                }
            }

        }
    }

    /**
     * Carries out the action chosen by the earlier press. It acts on whatever selectedOption
     * holds, wherever the release lands, and does nothing while it is -10.
     */
    protected final void pointerReleased(int xpres, int ypres) {
         if(AdManager.isAdSelected())
{
   AdManager.selectAd(false);
    AdManager.openAd();
}
        // Clearing the drag reference makes the next drag start fresh instead of jumping from an
        // old y.
        lastPointerY = noPointer;
        if (!paused && !gameOver && !levelComplete) {

            lastPointerY = noPointer;

         
            // A pause tap takes effect here: sound is released, the timer stops, and
            // serviceRepaints forces the pause popup to be drawn now.
            if (pauseRequested) {
                midlet.sound.release();
                stopTimer();
                paused = true;
                pauseRequested = false;
                System.out.println("repaints after pointer released");
                repaint();
                serviceRepaints();

            }
        } else {

            // Resume clears the highlight and restarts the timer. startTimer will not add a second
            // task if one is running.
            if (paused && !gameOver && !levelComplete) {
                if (this.selectedOption == 0) {
                    midlet.sound.playVirus();
                    paused = false;
                    selectedOption = -10;
                    startTimer();


                }

                // Menu from the pause popup shows the confirmation alert first. The alert timeout
                // is set to Alert.FOREVER so it stays up until YES or NO is chosen. paused is
                // cleared here, and commandAction then either leaves the game or resumes it.
                if (this.selectedOption == 1) {
                     paused = false;
                                       selectedOption = -10;
                                      midlet.display.setCurrent(confirmAlert);
                   confirmAlert.setTimeout(Alert.FOREVER);
                   
                   
                }
            }
            // Next: startLevel raises level and resets the mobs and flags, and then the timer is
            // restarted.
            if (!paused && !gameOver && levelComplete) {

                if (this.selectedOption == 0) {
                    levelComplete = false;
                    pauseRequested = false;
                    selectedOption = -10;
                    startLevel();

                    repaint();
                    startTimer();
                     

                }

                if (this.selectedOption == 1) {
                    levelComplete = false;
                    pauseRequested = false;
                    selectedOption = -10;
                    // Going to the menu reloads it and sets its state to 0 before showing it. The
                    // timer was stopped by hideNotify or the pause path.
                    midlet.menuCanvas.menuScreen.loadMenu();
                    midlet.menuCanvas.state=0;
                    midlet.display.setCurrent(midlet.menuCanvas);
                 

                }

            }
            // Replay sets level and score to 0 so startLevel begins again at level 1 with a zero
            // score.
            if (!paused && gameOver && !levelComplete) {
                if (this.selectedOption == 0) {
                    gameOver = false;
                    pauseRequested = false;
                    selectedOption = -10;
                    level=0;
                    score=0;
                    startLevel();
                    startTimer();


                }

                if (this.selectedOption == 1) {
                    gameOver = false;
                    pauseRequested = false;
                    selectedOption = -10;
                    midlet.menuCanvas.menuScreen.loadMenu();
                    midlet.menuCanvas.state=0;
                    midlet.display.setCurrent(midlet.menuCanvas);

                }
                // Submit shows the high-score canvas with its state set to 0.
                if (this.selectedOption == 2) {
                    gameOver = false;
                    pauseRequested = false;
                    selectedOption = -10;

                    System.out.println("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
                    midlet.highScoreCanvas.state = 0;
                    midlet.display.setCurrent(midlet.highScoreCanvas);

                }



            }


        }

    }

/**
 * Hit-tests the press against whatever is on screen and stores the result in pauseRequested or
 * selectedOption. Nothing else happens until release. A press outside every button leaves
 * selectedOption as it was.
 */
protected final void pointerPressed(int xpres, int ypres) {
    
    System.out.println("pressed at "+xpres +" "+ypres);
   if(AdManager.isAdEnabled()){
             // A tap in the top strip of ad height selects the ad. Game input is still
             // processed for the same tap.
             if (ypres >= 0 && ypres <= AdManager.getAdHeight()){
                   AdManager.selectAd(true);
                  }
                 }
    int startX;
    int startY;


    if (!this.paused && !this.gameOver && !this.levelComplete) {
        // The pause area matches the button's drawn width, centred at screenWidth - w. Vertically
        // it runs from topMargin to topMargin + 2h. For example, with a 30x30 image, x is 195 to
        // 225 and y is 22 to 82.
        if(xpres>=(screenWidth-Images.pauseButton.getWidth())-(Images.pauseButton.getWidth()/2)&&xpres <= (screenWidth-Images.pauseButton.getWidth())+(Images.pauseButton.getWidth()/2)){
             if(ypres>=topMargin+(Images.pauseButton.getHeight())-(Images.pauseButton.getHeight())&&ypres<=topMargin+(Images.pauseButton.getHeight())+(Images.pauseButton.getHeight())){
                 pauseRequested = true;
             }

       }
        
        
    } else {

        if (this.paused && !this.gameOver && !this.levelComplete) {
            // Buttons are drawn TOP|HCENTER, so a button's left edge is its column centre minus
            // half its width, and its top is screenHeight/2 + buttonOffsetY (215 here).
            startX = (halfWidth / 2) - (resumeUnselected.getWidth() / 2);
            startY = (screenHeight / 2) + this.buttonOffsetY;


            if (xpres >= startX && xpres <= startX + resumeUnselected.getWidth()) {
                if (ypres >= startY && ypres <= startY + resumeUnselected.getHeight()) {
                    System.out.println("selected id 0 selected");

                    this.selectedOption = 0;
                    repaint();
                    serviceRepaints();

                }
            } else {
                // The menu button is only tested when x falls outside the left button's span.
                startX = (halfWidth / 2) + halfWidth - (menuUnselected.getWidth() / 2);
                startY = (screenHeight / 2) + this.buttonOffsetY;
                System.out.println("startX " + startX);

              
                if (xpres >= startX && xpres <= startX + menuUnselected.getWidth()) {
                    if (ypres >= startY && ypres <= startY + menuUnselected.getHeight()) {
                        System.out.println("selected id 1 " + "1111111111selected " + xpres);

                        System.out.println("xpres11111111111111 " + xpres + " startX11111111111111111 " + startX);
                        System.out.println("hello 1");
                        this.selectedOption = 1;
                        repaint();
                        serviceRepaints();

                    }
                }
            }

        }
        // The level-complete popup uses the same two-column hit areas as the pause popup, with
        // Next on the left.
        if (!this.paused && !this.gameOver && this.levelComplete) {
            startX = (halfWidth / 2) - (nextUnselected.getWidth() / 2);
            startY = (screenHeight / 2) + this.buttonOffsetY;

            if (xpres >= startX && xpres <= startX + nextUnselected.getWidth()) {
                if (ypres >= startY && ypres <= startY + nextUnselected.getHeight()) {
                    selectedOption = 0;
                  
                    repaint();
                    serviceRepaints();

                }
            } else {
                startX = (halfWidth / 2) + halfWidth - (menuUnselected.getWidth() / 2);
                startY = (screenHeight / 2) + this.buttonOffsetY;
                System.out.println("startX " + startX);
                
                if (xpres >= startX && xpres <= startX + menuUnselected.getWidth()) {
                    if (ypres >= startY && ypres <= startY + menuUnselected.getHeight()) {
                        System.out.println("hello 2");
                        this.selectedOption = 1;
                        repaint();
                        serviceRepaints();

                    }
                }
            }
        }
        // Game over has three targets: Replay on the left, and Menu with Submit above it on the
        // right.
        if (!this.paused && this.gameOver && !this.levelComplete) {
            startX = (halfWidth / 2) - (replayUnselected.getWidth() / 2);
            startY = (screenHeight / 2) + this.buttonOffsetY;
            
            if (xpres >= startX && xpres <= startX + replayUnselected.getWidth()) {
                if (ypres >= startY && ypres <= startY + replayUnselected.getHeight()) {
                    selectedOption = 0;
                  
                    repaint();
                    serviceRepaints();
                }
            } else {
                startX = (halfWidth / 2) + halfWidth - (menuUnselected.getWidth() / 2);
                startY = (screenHeight / 2) + this.buttonOffsetY;
                System.out.println("startX " + startX);
              
                // A Menu hit returns at once, so the Submit area, which sits just above Menu in
                // the same column, is not tested on the same press.
                if (xpres >= startX && xpres <= startX + menuUnselected.getWidth()
                        && ypres >= startY && ypres <= startY + menuUnselected.getHeight()) {
                        System.out.println("hello 3");
                        this.selectedOption = 1;
                      
                        repaint();
                        serviceRepaints();
                        return;
                }
                    startX = (halfWidth / 2) + halfWidth - (submitUnselected.getWidth() / 2);
                    startY = (screenHeight / 2) - submitUnselected.getHeight();
                    System.out.println("*********************************************************************");
                    if (xpres >= startX && xpres <= startX + submitUnselected.getWidth()) {
                        if (ypres >= startY && ypres <= startY + submitUnselected.getHeight()) {
                            System.out.println("hello 4");
                            this.selectedOption = 2;

                           
                            repaint();
                            serviceRepaints();
                        }
                    }
            }
        }
    }    
}



 /**
  * Creates the timer only when none exists. This keeps a single task even when showNotify and a
  * resume both call it.
  */
 private void startTimer() {
        System.out.println("Start Timer called");
        if (timer == null) {
            System.out.println("Timer is created");
            timer = new Timer();
            // A zero delay and a 50 ms period give about 20 ticks per second.
            timer.schedule(new GameTimerTask(this), 0, 50);
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so the field is set to null to let
     * startTimer build a new one.
     */
    public final void stopTimer() {
        System.out.println("Stop Timer CAlled");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Restarts the timer only during active play. A paused game stays on its popup until Resume is
     * tapped.
     */
    protected final void showNotify() {
  
        if (!paused && !gameOver && !levelComplete) {
            startTimer();
        }
         // When ads are enabled, the shared ad pause flag is cleared and the menu canvas's ad
         // timer is started again.
         if(AdManager.isAdEnabled())
{
  GameCanvas.adPaused=false;
  
 
   midlet.menuCanvas.startAdTimer();
 
}

    }

    /**
     * Runs when the canvas leaves the screen. It stops sound and the timer, and turns active play
     * into paused, so play does not continue in the background.
     */
    protected final void hideNotify() {
        midlet.sound.release();
       
        
        if(!gameOver&&!paused&& !levelComplete){
        paused=true;

        }
        stopTimer();
          // The ad timer is stopped only when ads are enabled and no ad is loaded yet.
          if (AdManager.isAdLoaded()==false&&AdManager.isAdEnabled()){
          midlet.menuCanvas.stopAdTimer();
        } 

    }
     /**
      * Switches between the unsupported message and normal play. Entering unsupported mode reuses
      * hideNotify to stop play, and leaving it reuses showNotify.
      */
     public final void sizeChanged(int w, int h) {
        // Both sides must differ, and the ad key must equal this fixed value. For example, 400x240
        // counts as unsupported, but 240x320 does not, because the width still matches 240.
        if(w != 240 && h != 400 && AdManager.getAdKey().equals("J205")) {
       //here we pause the game for when the canvas  is unsupported.
            this.unsupportedMode = true;
            // we will stop game loop until we change back to a resolution supported.
            hideNotify();
        }else{
            this.unsupportedMode = false;
            showNotify();
            }
         //  and here we repaint canvas to display the unsupported message
         repaint();
}
      /**
       * Handles the alert shown from the pause popup. YES loads the menu in state 0, and NO goes
       * back to the game and resumes it.
       */
      public final void commandAction(Command c, Displayable s) {
        if (c == yesCommand) {
           midlet.menuCanvas.menuScreen.loadMenu();
           midlet.menuCanvas.state=0;
           midlet.display.setCurrent(midlet.menuCanvas);
        } else if (c == noCommand) {
             // Shows midlet.gameScreen again, clears the highlight and restarts the timer. This
             // matches what Resume does on release.
             midlet.display.setCurrent(midlet.gameScreen);
             paused=false;
             selectedOption=-10;
             startTimer();
           
        }
    }

    
}
