/*
 * Builds and runs the start menu. loadMenu opens the resume and score record stores, picks the
 * item list by whether a resume record exists and whether free apps are on, and loads a normal and
 * a selected image per label. paint draws the items as a centred column of buttons, and
 * pointerPressed only moves the highlight to the tapped item. activateSelection then acts on
 * selectedIndex by its position in that list. loadMenu must run first, because the other methods
 * use the stores, image arrays and list it fills; selectedIndex -10 means nothing is highlighted.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

import unnamed.AdManager;

public final   class MainMenu
{	private Vector menuItems;
	/**
	 * Index of the highlighted item: -10 for none, -1 when ads are enabled without a pointer,
	 * otherwise a position in menuItems.
	 */
	private int selectedIndex;
	/**
	 * Loop counter kept as a field and reused by paint, pointerPressed and loadMenu.
	 */
	private int itemIndex;
	private int menuX;
	private int menuY;
	private int spacing;
	private int itemHeight;
	private int halfWidth;
	private Image[] normalImages;
	private Image[] selectedImages;



	private GameCanvas canvas;

	RecordStore resumeStore;
	RecordStore scoreStore;

	public MainMenu(GameCanvas canvas)
	{	menuItems=new Vector();
		this.canvas=canvas;

		// menuX and menuY are the centre of the first button. Each later item is
		// itemHeight+spacing lower.
		this.menuX=120;
		this.menuY=90;
		this.spacing=10;

		// Button size is taken from the unselected button image and used both for drawing and for
		// hit-testing.
		this.itemHeight=Images.buttonUnselected.getHeight();
		this.halfWidth=Images.buttonUnselected.getWidth()/2;
	}//startup

	protected final  void paint(Graphics g)
	{	int number=menuItems.size();
		System.out.println("lengthOgMenuOptionList"+number);
		g.drawImage(Images.uiBackground, 0,0, 0);
		g.drawImage(Images.blackImage, canvas.midlet.gameScreen.screenWidth/2, canvas.midlet.gameScreen.screenHeight/2,
									   Graphics.VCENTER|Graphics.HCENTER);
		System.out.println(selectedIndex);

		for(itemIndex=0;itemIndex<number;itemIndex++)
		{	int y=menuY+(this.itemIndex*(itemHeight+this.spacing));
			// With selectedIndex -10 or -1 no item matches, so every button is drawn unselected.
			if(selectedIndex==itemIndex)
			{	g.drawImage(Images.buttonSelected, menuX, y, Graphics.VCENTER|Graphics.HCENTER);
		        g.drawImage(selectedImages[itemIndex], menuX, y, Graphics.VCENTER|Graphics.HCENTER);
			} //if
			else
			{	g.drawImage(Images.buttonUnselected, menuX, y, Graphics.VCENTER|Graphics.HCENTER);
		        g.drawImage(normalImages[itemIndex], menuX, y, Graphics.VCENTER|Graphics.HCENTER);
			}
		}//for
	}//paint


	protected  final void pointerPressed(int x, int y)
	{	int number=menuItems.size();

		for(itemIndex=0;itemIndex<number;itemIndex++)
		{	int y1=menuY+(this.itemIndex*(itemHeight+this.spacing));
			// A tap picks item i when it lies within halfWidth of menuX and within half an item
			// height of that item's centre. The 10-pixel gaps keep the bands apart, so at most one
			// item matches. A tap between items leaves the selection unchanged.
			if( (x>=(menuX-halfWidth)) && (x<=(menuX+halfWidth)) )
			{	if( (y>=(y1-(itemHeight/2))) && y<=(y1+(itemHeight/2)))
				{       if(OptionsMenu.soundOn)
				        {
						  canvas.midlet.sound.playTap();
					}
					selectedIndex=itemIndex;

			 		canvas.repaint();
				}//if
	 		}	//if
		}//for

	}//pointerPressed

	/**
	 * Indices follow loadMenu's lists. With a resume record: 0 CONTINUE, 1 PLAY, 2 OPTIONS, then
	 * FREEAPPS if on, HIGH-SCORE, HELP, EXIT. Without one, every item shifts up by one. A
	 * menuItems.size() of 7 or 6 tells the free-apps layout apart.
	 */
	protected final void activateSelection()
	{  try
	{
	   // getNumRecords throws RecordStoreNotOpenException if the store is not open. That exception
	   // is caught at the end, and the highlight still resets.
	   if(resumeStore.getNumRecords()!=0)
	   {  switch(selectedIndex)
	      {  case 0:	//Continue
		if(canvas.pointerSupported)
			selectedIndex=-10;

			// The streams wrap b1 and b2 before getRecord fills them. This works because
			// ByteArrayInputStream reads straight from the array it is given, so readInt sees the
			// first four bytes of each record as a big-endian int.
			byte b1[]=new byte[100];
			byte b2[]=new byte[100];
			try
			{ canvas.midlet.gameScreen.resumeRecordId=resumeStore.getNextRecordID()-1;
 			canvas.midlet.gameScreen.scoreRecordId=scoreStore.getNextRecordID()-1;
			  ByteArrayInputStream in1 = new ByteArrayInputStream(b1);
			  ByteArrayInputStream in2 = new ByteArrayInputStream(b2);
			  DataInputStream d1 = new DataInputStream(in1);
			  DataInputStream d2 = new DataInputStream(in2);
			 resumeStore.getRecord(canvas.midlet.gameScreen.resumeRecordId,b1,0);
			 scoreStore.getRecord(canvas.midlet.gameScreen.scoreRecordId, b2,0);
			 int level=d1.readInt();
			 int score=d2.readInt();
			 d1.close(); d2.close(); in1.close(); in2.close();
			 canvas.midlet.gameScreen.level=level;
			 canvas.midlet.gameScreen.score=score;
			 canvas.midlet.gameScreen.startLevel();

			 // Ads enabled or ready, together with feature two enabled or an ad ready, hands
			 // gameScreen to AdManager.showScreen. Every other combination shows gameScreen
			 // directly. The same choice repeats on each path into play.
			 if( AdManager.isAdEnabled() || AdManager.isAdReady())
		   {
			 if((AdManager.isFeatureTwoEnabled() || AdManager.isAdReady()))
			 AdManager.showScreen(canvas.midlet.gameScreen);
			 else
			 canvas.midlet.display.setCurrent(canvas.midlet.gameScreen);
		   }//if
		   else
                   canvas.midlet.display.setCurrent(canvas.midlet.gameScreen);



			 Runtime.getRuntime().gc();
			}
			catch(InvalidRecordIDException ie){System.out.println("1<<<<<<< Exception which clicking on continue >>>>>>");ie.printStackTrace();}
			catch(RecordStoreException rs){System.out.println("2<<<<<<< Exception which clicking on continue >>>>>>");rs.printStackTrace();}
			catch(IOException io){System.out.println("3<<<<<<< Exception which clicking on continue >>>>>>");io.printStackTrace();}
			break;
	   case 1:	//Play
	   // The if guards only the assignment; the braced block after it always runs.
	   if(canvas.pointerSupported)
	   selectedIndex=-10;
	      {
	    	  try
	           {  canvas.midlet.gameScreen.resumeRecordId=resumeStore.getNextRecordID()-1;
	 		   canvas.midlet.gameScreen.scoreRecordId=scoreStore.getNextRecordID()-1;
	 		   // Deleting the newest resume and score records removes CONTINUE the next time
	 		   // loadMenu runs. A failed delete is only printed, and a new game at level 0 with
	 		   // score 0 still starts.
	 		   resumeStore.deleteRecord(canvas.midlet.gameScreen.resumeRecordId);
			   scoreStore.deleteRecord(canvas.midlet.gameScreen.scoreRecordId);
	         }
		   catch(InvalidRecordIDException e)
	 	   {
			   System.out.println("1<<<<<<<<< Exception in mainmenu while deleting the recordID >>>>>>>>>>");
			   e.printStackTrace();

		   }

	 	  catch(RecordStoreException e1)
	 	   {
	 		   System.out.println("2<<<<<<<<< Exception in mainmenu while deleting the recordID >>>>>>>>>>");
	 		   e1.printStackTrace();

	 	   }




	       canvas.midlet.gameScreen.level=0;
	       canvas.midlet.gameScreen.score=0;
	       canvas.midlet.gameScreen.startLevel();
	       if( AdManager.isAdEnabled() || AdManager.isAdReady())
		   {
			 if((AdManager.isFeatureTwoEnabled() || AdManager.isAdReady()))
			 AdManager.showScreen(canvas.midlet.gameScreen);
			 else
			 canvas.midlet.display.setCurrent(canvas.midlet.gameScreen);
		   }//if
		   else
                   canvas.midlet.display.setCurrent(canvas.midlet.gameScreen);
	      }
	      break;

	       case 2:	//Options
	        if(canvas.pointerSupported)
	        {selectedIndex=-10;
                   // Also clears the options highlight. This mirrors clearing the menu
                   // highlight when a pointer is present.
                   canvas.optionsMenu.selected=-10;
	       }


	       // State 1 is the value this class sets for options, and state 2 the value it sets for
	       // help. Each is followed by a repaint.
	       canvas.state=1;	//actually change screen
	       canvas.repaint();
                       break;


	       case 3:
				if(canvas.pointerSupported)
                {selectedIndex=-10;
                }
	       	// With 7 items, index 3 is FREEAPPS. Otherwise it is HIGH-SCORE, which reloads the
	       	// high-score canvas, sets its state to 1 and shows it.
	       	if(menuItems.size()==7)
			{
				AdManager.openFreeApps();
			}
	       	else
	       	{
	       canvas.midlet.highScoreCanvas.reload();
	       canvas.midlet.highScoreCanvas.state=1;
	       canvas.midlet.display.setCurrent(canvas.midlet.highScoreCanvas);
	       	}
	       break;

	       case 4:
               if(canvas.pointerSupported)
		{selectedIndex=-10;}
               // Index 4 is HIGH-SCORE with 7 items and HELP with 6. HELP loads the fixed text
               // into helpScreen and sets state 2.
               if(menuItems.size()==7)
               {System.out.println("score selected");
            	   canvas.midlet.highScoreCanvas.reload();
                   canvas.midlet.highScoreCanvas.state=1;
                   canvas.midlet.display.setCurrent(canvas.midlet.highScoreCanvas);
               }
               else
               {	canvas.helpScreen.loadHelp(" >   * Separate the viruses according to their colours.   >   "+
                   "   * Move the slider at the middle of the screen to give way to the moving viruses. >"+
                   "     * Move all the viruses to their respective rooms in the given time to go to the next level. >     ");
               canvas.state=2;
               canvas.repaint();}
               break;

	       case 5:
               if(canvas.pointerSupported)
		{selectedIndex=-10;}
               // Index 5 is HELP with 7 items and EXIT with 6. EXIT only shows AdManager's wait
               // screen from here.
               if(menuItems.size()==7)
               {
				   canvas.helpScreen.loadHelp(" >   * Separate the viruses according to their colours.   >   "+
				                   "   * Move the slider at the middle of the screen to give way to the moving viruses. >"+
				                   "     * Move all the viruses to their respective rooms in the given time to go to the next level. >     ");
				       	canvas.state=2;
				       	canvas.repaint();
               }
               else
               canvas.midlet.display.setCurrent(AdManager.getWaitScreen());
			   System.out.println("help selected");
	       break;
			  	
			  // Index 6 exists only in the 7-item list, where it is EXIT.
			  case 6:
				  canvas.midlet.display.setCurrent(AdManager.getWaitScreen());
                   System.out.println("exit selected");
                  break;

                   default:
                   break;
	      	}

	   }//if
	    else
	   {   switch(selectedIndex)
	      {  case 0:	//Play
		if(canvas.pointerSupported)
			selectedIndex=-10;
			// With no resume record, index 0 is PLAY, which starts at level 0 with score 0 without
			// touching the stores.
			canvas.midlet.gameScreen.level=0;
			canvas.midlet.gameScreen.score=0;
			canvas.midlet.gameScreen.startLevel();
			 if( AdManager.isAdEnabled() || AdManager.isAdReady())
			   {
				 if((AdManager.isFeatureTwoEnabled() || AdManager.isAdReady()))
				 AdManager.showScreen(canvas.midlet.gameScreen);
				 else
				 canvas.midlet.display.setCurrent(canvas.midlet.gameScreen);
			   }//if
			   else
	                   canvas.midlet.display.setCurrent(canvas.midlet.gameScreen);
			   break;

			  case 1:
               if(canvas.pointerSupported)
				{selectedIndex=-10;
	               canvas.optionsMenu.selected=-10;
			 	}//if
			canvas.state=1;	//actually change screen
	       canvas.repaint();
                       break;

			  case 2:
               if(canvas.pointerSupported)
				{selectedIndex=-10;
				}
               // Without a resume record, the free-apps list has 6 items, so index 2 is FREEAPPS
               // there and HIGH-SCORE otherwise. Cases 3 and 4 shift the same way.
               if(menuItems.size()==6)
		{
			AdManager.openFreeApps();
		}
		else{
	       	canvas.midlet.highScoreCanvas.reload();
		canvas.midlet.highScoreCanvas.state=1;
		canvas.midlet.display.setCurrent(canvas.midlet.highScoreCanvas);
		}
	       break;

			  case 3:
			   if(canvas.pointerSupported)
				{selectedIndex=-10;
				}
	       System.out.println("score selected");
		if(menuItems.size()==6)
               {
				   canvas.midlet.highScoreCanvas.reload();
				   canvas.midlet.highScoreCanvas.state=1;
				   canvas.midlet.display.setCurrent(canvas.midlet.highScoreCanvas);
               } 
		   else
		   {
				   canvas.state=2;
				   canvas.helpScreen.loadHelp(" >   * Separate the viruses according to their colours.   >   "+
							   "   * Move the slider at the middle of the screen to give way to the moving viruses. >"+
							   "     * Move all the viruses to their respective rooms in the given time to go to the next level. >     ");
				   canvas.repaint();}
	       break;

			  case 4:
               if(canvas.pointerSupported)
				{selectedIndex=-10;
				}
		   
			if(menuItems.size()==6)
			{
				canvas.state=2;
				canvas.helpScreen.loadHelp(" >   * Separate the viruses according to their colours.   >   "+
						   "   * Move the slider at the middle of the screen to give way to the moving viruses. >"+
						   "     * Move all the viruses to their respective rooms in the given time to go to the next level. >     ");
				canvas.repaint();
			}
			   else
			  canvas.midlet.display.setCurrent(AdManager.getWaitScreen());
	       System.out.println("help selected");
		   
			  break;
			  
			  // Index 5 exists only in the 6-item list, where it is EXIT.
			  case 5:
               canvas.midlet.display.setCurrent(AdManager.getWaitScreen());
		   System.out.println("exit selected");

	   }
         } //1st else
	   }//try
	   catch(RecordStoreNotOpenException r)
	   {	System.out.println("<<<<<<<<<<<<<<<<<<<<<<<< main menu  pointer pressed exception >>>>>>>>>>>>>>>>>>>>>>");
	   	r.printStackTrace();
	   }
       // Every path, including a caught RecordStoreNotOpenException, ends with no highlight and a
       // repaint of the menu canvas.
       selectedIndex=-10;
	   canvas.repaint();
	}//activateSelection

	 public final  void loadMenu()
	   {
		   	Runtime.getRuntime().gc();
		   	System.out.println("shownotify called");
		   	try
		  	{
		   		// Both stores are created if missing. Any failure is only printed, and the field
		   		// is left as it was.
		   		resumeStore=RecordStore.openRecordStore("For Resume", true);
		   		scoreStore=RecordStore.openRecordStore("For Score", true);
		  	}//try
            catch(Exception e)
            {
            	System.out.println("exception in recordStore1"+e);
            }
		   	try
		   	{
		   // This order fixes the indices activateSelection switches on. FREEAPPS follows OPTIONS
		   // only when AdManager reports it on, giving 7 or 6 items with a resume record and 6 or
		   // 5 without.
		   if(resumeStore.getNumRecords()!=0)
		   {
			menuItems.removeAllElements();
		    menuItems.addElement("CONTINUE");
	        menuItems.addElement("PLAY");
	        menuItems.addElement("OPTIONS");
	        
	        if(AdManager.isFreeAppsOn())
	        	menuItems.addElement("FREEAPPS");
	        
	        menuItems.addElement("HIGH-SCORE");
	        menuItems.addElement("HELP");
	        menuItems.addElement("EXIT");
		   }
	      else
	      {
			menuItems.removeAllElements();
	        menuItems.addElement("PLAY");
	          menuItems.addElement("OPTIONS");
	        if(AdManager.isFreeAppsOn())
	        	menuItems.addElement("FREEAPPS");
	        menuItems.addElement("HIGH-SCORE");
	          menuItems.addElement("HELP");
	        menuItems.addElement("EXIT");
	      }
		   	}
		   	catch(RecordStoreNotOpenException e)
		   	{
		   		e.printStackTrace();
		   	}

		   //get the length of MenuOption List
		   int number=menuItems.size();
		   // Without a pointer, one value is pre-highlighted: -1 when ads are enabled, otherwise
		   // the first item.
		   if(canvas.pointerSupported)
	 		selectedIndex=-10;
		   else if(AdManager.isAdEnabled() )
				selectedIndex=-1;
		   else
				selectedIndex=0;
		   // The arrays are rebuilt for the new list on each call. An image that fails to load
		   // leaves its entry null.
		   normalImages=new Image[number];
		   selectedImages=new Image[number];
		   //load the corresponding image according to the menuOptionList string value

	       for(itemIndex=0;itemIndex<number;itemIndex++)	//loading the images
	       {
	    	   try{   System.out.println("/"+menuItems.elementAt(itemIndex).toString()+".png");
		       normalImages[itemIndex]=Image.createImage("/"+menuItems.elementAt(itemIndex).toString()+".png");
		       selectedImages[itemIndex]=Image.createImage("/"+menuItems.elementAt(itemIndex).toString()+"S.png");
	       		}catch(IOException i){System.out.println("Error in menu  pics");i.printStackTrace();}
	       }//for
	       Runtime.getRuntime().gc();
	   }




}//class
