/*
 * Moves one ball on the game board, keeping its current and previous position; the signs of
 * ballX-prevX and ballY-prevY are the only record of its direction. moveDiagonal advances one step
 * of speed along that direction, bounceAfterCollision uses the hit flags to reflect the step off a
 * wall or the stick, and swapPositions steps back. checkCompletion scans GameScreen's mob arrays
 * and, when the level is done, adds the time bonus and writes level and score to the record stores
 * once.
 */
package app;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotOpenException;

public abstract class Ball {

  int      leftRange;
  /**
   * Pixels moved on each axis per step, so a diagonal step changes both x and y by 2.
   */
  int      speed   = 2;
  int      rightRange;
  int      rangeY;
  int      ballY;
  int      ballX;
  /**
   * Every move copies the current position here before changing it, so the next move can read the
   * direction.
   */
  int      prevX;
  int      prevY;
  int       index;
  private GameScreen  game;
  // collision flags: the stick or a vertical wall, a horizontal wall, and the side hit
  boolean hitVertical, hitHorizontal;
  boolean hitLeft, hitRight;
  boolean hitTop, hitBottom;

  /**
   * Static, so all balls share it; the constructor and each checkCompletion call reset it.
   */
  private static boolean completed;
  
  public Ball(GameScreen game) {
    this.game = game;
    // Half the screen minus half the stick, one ball width and 20 pixels; with a 240 screen, 20 px
    // stick and 10 px ball: 120 - 10 - 10 - 20 = 80.
    this.leftRange    = this.game.screenWidth/2 - Images.stick.getWidth()/2 
    - Images.blueBall.getWidth() - 20;
    // With a 240 screen, 10 px wall, 10 px ball and 20 px stick: 240 - 10 - 10 - (120 + 10 + 10) =
    // 80.
    this.rightRange   = this.game.screenWidth - Images.verticalWall.getWidth()
    - Images.blueBall.getWidth()
    - (this.game.screenWidth/2 + Images.stick.getWidth()/2 + Images.blueBall.getWidth());
    // topMargin cancels out, leaving background height minus two ball heights; a 300 px background
    // and 10 px ball give 280.
    this.rangeY       = this.game.topMargin + Images.background.getHeight() 
    	- Images.blueBall.getHeight() - (this.game.topMargin + Images.blueBall.getHeight());
    completed          = false;
  }

  /**
   * Exchanges current and previous positions, so the ball sits where it was one step ago and its
   * direction reverses; a second call restores the original state.
   */
  public final void swapPositions() {
    int tempX = this.prevX;
    int tempY = this.prevY;
    this.prevX = this.ballX;
    this.prevY = this.ballY;
    this.ballX = tempX;
    this.ballY = tempY;
  }

  /**
   * Vertical hits are checked first; if hitVertical is set without hitLeft or hitRight, control
   * falls through to the horizontal checks. For hitLeft the x step is always -speed and the y
   * direction is kept: ball (50,60), prev (52,58), speed 2 gives prev (50,60) and ball (48,62).
   */
  public final void bounceAfterCollision() {
    System.out.println( "in after collision" );
    if ( hitVertical ) {
      if ( hitLeft ) {
        if ( ballY > prevY ) {
          prevX = ballX;
          prevY = ballY;
          ballY = ballY + speed;
          ballX = ballX - speed;
        } else if ( ballY < prevY ) {
          prevX = ballX;
          prevY = ballY;
          ballY = ballY - speed;
          ballX = ballX - speed;
        } else {
          prevX = ballX;
          prevY = ballY;
          ballX = ballX - speed;
        }
        return;
      } else if ( hitRight ) {
        if ( ballY > prevY ) { //DIAGONALLY DOWN =======
          prevX = ballX;
          prevY = ballY;
          ballX = ballX + speed;
          ballY = ballY + speed;
        } else if ( ballY < prevY ) {//DIAGONALLY UP ==============
          prevX = ballX;
          prevY = ballY;
          ballX = ballX + speed;
          ballY = ballY - speed;
        } else {//HORIZONTALLY OTHER SIDE
          prevX = ballX;
          prevY = ballY;
          ballX = ballX + speed;
        }
        return;
      }
    }
    // hitTop forces the y step to +speed and hitBottom to -speed, keeping the x direction; when no
    // flag pair matches, the ball does not move.
    if ( hitHorizontal ) {
    	 System.out.println( "1" );
      if ( hitTop ) {
    	  System.out.println( "2" );
        if ( ballX < prevX ) {//DIAGONALLY LEFT=========================
        	 System.out.println( "3" );
          prevX = ballX;
          prevY = ballY;
          ballX = ballX - speed;
          ballY = ballY + speed;
        } else if ( ballX > prevX ){ // DIAGONALLY RIGHT ============
        	System.out.println( "4" );
          prevX = ballX;
          prevY = ballY;
          ballX = ballX + speed;
          ballY = ballY + speed;
        } else { //VERTICALLY DOWN
          prevX = ballX;
          prevY = ballY;
          ballY = ballY + speed;
        }
        return;
      } else if ( hitBottom ) {
        if ( ballX > prevX ) { //DIAGONALLY RIGHT ================
          prevX = ballX;
          prevY = ballY;
          ballX = ballX + speed;
          ballY = ballY - speed; 
        } else if ( ballX < prevX ) { //DIAGONALLY LEFT =============
          prevX = ballX;
          prevY = ballY;
          ballX = ballX - speed;
          ballY = ballY - speed;
        } else { // VERTICALLY UP
          prevX = ballX;
          prevY = ballY;
          ballY = ballY - speed;
        }
        return;
      }
    }
  }
 
    /**
     * Continues one step along the current direction, each axis moving by speed in the sign of its
     * last change. When both deltas are zero, the ballX == prevX branch moves the ball up: ball
     * (10,10), prev (10,10) gives ball (10,8).
     */
    public final void moveDiagonal() {

        if (ballX > prevX) {
            if (ballY < prevY) {
                prevX = ballX;
                prevY = ballY;
                ballY -= speed;
                ballX += speed;
            } else if (ballY > prevY) {
                prevX = ballX;
                prevY = ballY;
                ballX += speed;
                ballY += speed;
            } else {
                prevX = ballX;
                prevY = ballY;
                ballX += speed;
            }
            return;
        } else if (ballX == prevX) {
            if (ballY > prevY) {
                prevX = ballX;
                prevY = ballY;
                ballY += speed;
            } else {
                prevX = ballX;
                prevY = ballY;
                ballY -= speed;
            }
            return;
        } else if (ballY == prevY) {
            prevX = ballX;
            prevY = ballY;
            ballX -= speed;
        } else if (ballY > prevY) {
            prevX = ballX;
            prevY = ballY;
            ballX -= speed;
            ballY += speed;
        } else {
            prevX = ballX;
            prevY = ballY;
            ballX -= speed;
            ballY -= speed;
        }

    }
  /**
   * The level is complete only when every visible pair of mobs is out of bounds; with no
   * visible mobs it is never complete.
   */
  public final void checkCompletion() {

    completed = false;
    for ( int i = 0; i < game.visibleCount; i++ ) {
      if ( game.firstMobs[i].outOfBounds && game.secondMobs[i].outOfBounds ) {
        completed = true;
      } else {
        completed = false;
        break;
      }
    }
    if ( completed ) {
    	System.out.println("GAme is Completed >>>>:::::::::::::::::::::::::::");
      // Cleared at once so the shared static flag never carries into another ball's check.
      completed = false;
      game.levelComplete = true;
      game.stopTimer();
      // completionSaved ensures the sound, score and save run only once per completion.
      if (!game.completionSaved) {
        if (OptionsMenu.soundOn)
          game.midlet.sound.playLevelComplete();
        // The bonus is timeLeft times 50, with 50 as the minimum when timeLeft is 0; timeLeft 12
        // adds 600.
        if ( game.timeLeft == 0 ) {
          game.score = game.score + 50;
        } else {
          game.score = game.score + game.timeLeft * 50;
        }
        game.completionSaved = true;
        //save the records
        ByteArrayOutputStream levelBytes = new ByteArrayOutputStream();
        ByteArrayOutputStream scoreBytes = new ByteArrayOutputStream();
        DataOutputStream levelWriter = new DataOutputStream( levelBytes );
        DataOutputStream scoreWriter = new DataOutputStream( scoreBytes );
        // writeInt emits 4 big-endian bytes, so each saved record is exactly 4 bytes long.
        try {
          levelWriter.writeInt( game.level );
          scoreWriter.writeInt( game.score );
          levelWriter.flush();
          scoreWriter.flush();
          byte[] levelData = levelBytes.toByteArray();
          byte[] scoreData = scoreBytes.toByteArray();
          try {
            // Only the resume store's count decides both branches: existing records are
            // overwritten by their saved ids, otherwise new records are added and their returned
            // ids are kept for the next overwrite.
            if (game.midlet.menuCanvas.menuScreen.resumeStore.getNumRecords() != 0) {
            	game.midlet.menuCanvas.menuScreen.resumeStore.setRecord( game.resumeRecordId, levelData, 0,
                  levelData.length );
            	game.midlet.menuCanvas.menuScreen.scoreStore.setRecord( game.scoreRecordId, scoreData, 0,
                  scoreData.length );
            } else {
            	System.out.println("kkkkkkkkkvvvvvxxxxxxxxxxxx");
              game.resumeRecordId = game.midlet.menuCanvas.menuScreen.resumeStore.addRecord( levelData, 0,
                  levelData.length );
              game.scoreRecordId = game.midlet.menuCanvas.menuScreen.scoreStore.addRecord( scoreData, 0,
                  scoreData.length );
            }
          } catch ( RecordStoreNotOpenException rsnoe ) {
        	  System.out.println(" 1<<<<<<<<<<<<<<<<<<<<<<<<<exception in Balls Class RECORD STORE HANDLING >>>>>>>>>>>>>>>");
            rsnoe.printStackTrace();
          } catch ( RecordStoreFullException rsfe ) {
        	  System.out.println(" 2<<<<<<<<<<<<<<<<<<<<<<<<<exception in Balls Class RECORD STORE HANDLING >>>>>>>>>>>>>>>");
            rsfe.printStackTrace();
          } catch ( RecordStoreException rse ) {
        	  System.out.println(" 3<<<<<<<<<<<<<<<<<<<<<<<<<exception in Balls Class RECORD STORE HANDLING >>>>>>>>>>>>>>>");
            rse.printStackTrace();
          }
        } catch ( IOException ioe ) {
        	System.out.println(" 4<<<<<<<<<<<<<<<<<<<<<<<<<exception in Balls Class RECORD STORE HANDLING >>>>>>>>>>>>>>>");
          ioe.printStackTrace();
        }
        // Runs whether or not saving succeeded; close failures are only printed.
        try {
          levelBytes.close();
          scoreBytes.close();
          levelWriter.close();
          scoreWriter.close();
        } catch ( IOException ioe ) {
          ioe.printStackTrace();
        }
        game.pauseRequested = true;

      }
    }
  }

}
