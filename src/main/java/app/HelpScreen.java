/*
 * Shows scrollable help on the menu canvas: loadHelp builds a ScrollText sized for whether ads are
 * shown, drawHelp paints it with a back arrow placed above the banner, and the press and drag
 * handlers set the arrow's pressed flag and scroll the text. GameCanvas.pointerReleased reads
 * pressed to return to the menu, so drawHelp needs loadHelp to have run first. readRecord is a
 * static helper that returns one record from a named record store, or null.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.AdManager;

public class HelpScreen {

	private ScrollText helpText;
	private int							helpHeight;
	Image backArrow;
	private Image backArrowPressed;
	boolean pressed = false;
	GameCanvas canvas;
	private Font  helpFont = Font.getFont( Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL );
	int lastTouchY = 0;

	public HelpScreen(GameCanvas canvas){
		this.canvas = canvas;
		helpHeight 	= 640;
		try {
			backArrow = Image.createImage( "/BACKARROWUS.png" );
			backArrowPressed = Image.createImage( "/BACKARROWS.png" );
		} catch ( IOException ioe ) {
			ioe.printStackTrace();
		}
	}

	public final void loadHelp(String buffer) {
		System.out.println("111111111111111111111");
		System.out.println("allMenu.getWidth():"+canvas.getWidth());
		System.out.println("2222222222222222");
		// A buffer of length 0 or 1 gives the placeholder text; with ads enabled the text gets the
		// full 640, otherwise 590.
		if ( buffer.length() > 1 ) {
			if(AdManager.isAdEnabled())
				helpText = new ScrollText(buffer,canvas.getWidth(),helpHeight);
		 	else
				helpText = new ScrollText(buffer,canvas.getWidth(),helpHeight-50);
		}else{
			helpText = new ScrollText("No Help file found",canvas.getWidth(),canvas.getHeight()-50);
		}
		
	}

	public final void drawHelp(Graphics graphics) {

		graphics.setFont( helpFont );
		graphics.setColor( 255, 255, 255 );
		// Clears the clip area to white before the text is drawn.
		graphics.fillRect( 0, 0, graphics.getClipWidth(), graphics.getClipHeight() );
		System.out.println("step 1 >>>>>>>>>>>>>>>>>");
		graphics.setColor( 0 );
		helpText.drawTo( graphics );
		// Resets the clip to the whole canvas so the arrow is not cut off by any clip left from
		// drawing the text.
		graphics.setClip( 0, 0, canvas.getWidth(), canvas.getHeight() );
		if ( !pressed ) {
			if(AdManager.isAdEnabled()){
				// The arrow sits 20 px from the right edge; on a 240 px screen with a 40 px arrow,
				// x is 180, and y is lifted by the banner height when ads show.
				graphics.drawImage( backArrow, canvas.midlet.gameScreen.screenWidth - backArrow.getWidth() - 20,
						canvas.getHeight() - backArrow.getHeight() - AdManager.getBannerHeight(), Graphics.TOP
						| Graphics.LEFT );
			}else{
				graphics.drawImage( backArrow, canvas.midlet.gameScreen.screenWidth - backArrow.getWidth() - 20,
						canvas.getHeight() - backArrow.getHeight(), Graphics.TOP
						| Graphics.LEFT );
			}
		} else {
			if(AdManager.isAdEnabled()){
				// Positioned with backArrow's size, so both images share one top-left corner.
				graphics.drawImage( backArrowPressed, canvas.midlet.gameScreen.screenWidth - backArrow.getWidth() - 20,
						canvas.getHeight() - backArrow.getHeight() - AdManager.getBannerHeight(), Graphics.TOP
						| Graphics.LEFT );
			}else{
				graphics.drawImage( backArrowPressed, canvas.midlet.gameScreen.screenWidth - backArrow.getWidth() - 20,
						canvas.getHeight() - backArrow.getHeight(), Graphics.TOP
						| Graphics.LEFT );
			}
		}
	}

	protected final void onPointerPressed( int x, int y) {
		// Accepts x from screenWidth - width - 20 to screenWidth - 20 inclusive, the arrow's
		// horizontal span.
		if ( x >= canvas.midlet.gameScreen.screenWidth - backArrow.getWidth() - 20 && x <= canvas.midlet.gameScreen.screenWidth - backArrow.getWidth() - 20 + backArrow.getWidth() ) {
			if( AdManager.isAdEnabled()) {
				int arrowTop = canvas.getHeight() - backArrow.getHeight() - AdManager.getBannerHeight();
				if ( y >= arrowTop && y <= arrowTop + backArrow.getHeight() ) {
					if ( OptionsMenu.soundOn )
						canvas.midlet.sound.playTap();
					pressed = true;
					canvas.repaint();
				}
			} else { 
				// Without ads, any y at or below the arrow's top counts and no tap sound is
				// played.
				if ( y >= canvas.getHeight() - backArrow.getHeight() ) {
					pressed = true;
					canvas.repaint();
				}
			}
		}
		// A touch in the bottom 50 px stores -100, so a following drag always calls handleKey(-1);
		// drags never update lastTouchY, so direction is judged against the press point.
		if ( y < canvas.getHeight() - 50 )
			lastTouchY = y;
		else
			lastTouchY = -100;

		canvas.repaint();
		canvas.serviceRepaints();
	}

	protected final void handleDrag( int x, int y ) {
		// scroll direction follows the drag relative to the last touch
		if ( lastTouchY < y )
			helpText.handleKey( -1 );
		else
			helpText.handleKey( -2 ); 
		canvas.repaint();
	}

	/**
	 * Opens the store, creating it if missing, and returns the first record in enumeration order,
	 * which RMS does not define without a comparator. Returns null for an empty store or on
	 * RecordStoreException; the store is always closed.
	 */
	public static byte[] readRecord( String recordStoreName ) {
		byte[] data = null;
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore( recordStoreName, true );
			int numRecords = store.getNumRecords();
			if ( numRecords > 0 ) {
				RecordEnumeration enumeration = store.enumerateRecords( null, null, false );
				try {
					if ( enumeration.hasNextElement() ) {
						data = enumeration.nextRecord();
					}
				} finally {
					enumeration.destroy();
				}
			}
		} catch ( RecordStoreException e ) {
		} finally {
			if ( store != null ) {
				try {
					store.closeRecordStore();
				} catch ( RecordStoreException e ) {
				}
			}
		}
		return data;
	}

}
