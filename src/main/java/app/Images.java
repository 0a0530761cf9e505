/*
 * Loads every game image into static fields when constructed, so other classes read Images.stick
 * and the like once one instance has been built. loaded becomes true only if every image loads;
 * the first failure stops loading, and later fields keep their previous values.
 */
package app;

import javax.microedition.lcdui.Image;

public final class Images {
	
	public static Image buttonSelected;
	public static Image buttonUnselected;
	public static Image uiBackground;
	
  public static Image         background;
  public static Image         blueBall;
  public static Image         horizontalWall;
  public static Image         verticalWall;
  public static Image         yellowBall;
  public static Image         scoreBoard;
  public static Image         stick;
  public static Image         blackImage;
  public static Image         pauseButton;
  public static Image         pausedButton;
  public static Image         backArrowPressed;
  public static Image         backArrow;
  public static boolean loaded;


  public Images(StartMidlet midlet) {
    // Cleared first so a failed reload reports false even after an earlier success.
    loaded = false;
    try {
      background = Image.createImage("/Background.jpg");
      blueBall = Image.createImage("/Blue_Ball.png");
      horizontalWall = Image.createImage("/Horizontal.png");
      verticalWall = Image.createImage("/Vertical.png");
      yellowBall = Image.createImage("/Yellow_Ball.png");
      scoreBoard = Image.createImage("/Score_Board.png");
      stick = Image.createImage("/Stick.png");
      buttonSelected = Image.createImage("/Button_S.png");
      buttonUnselected = Image.createImage("/Button_US.png");
      uiBackground = Image.createImage("/UI.jpg");
      blackImage = Image.createImage( "/Black.png" );
      pauseButton = Image.createImage("/PAUSE.png");
      pausedButton = Image.createImage("/PAUSES.png");
      backArrowPressed = Image.createImage( "/BACKARROWS.png" );
     backArrow = Image.createImage( "/BACKARROWUS.png" );
      loaded = true;
    } catch(Exception e) {
    	loaded = false;
 	   System.out.println("Exception in ImageLoader  "+e);
    }
  }
}
