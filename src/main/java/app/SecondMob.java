/*
 * Drives one ball of the second kind, with the same update steps as FirstMob but mirrored. It
 * loads sprite2, places odd numbers on the left and even numbers on the right, and counts as out
 * of bounds once it is right of the stick. Each update clears the hit flags, tests the stick and
 * the walls, trades previous positions with touching balls in world's arrays, then bounces or
 * moves diagonally. Its own index is skipped in secondMobs, the array it belongs to. Writes to
 * other balls' prevX and prevY go through world.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final   class SecondMob extends Ball
 {	GameScreen world;
	 Sprite sprite;
	private int spriteWidth;
	private int spriteHeight;

	/**
	 * True while ballX is more than 5 pixels right of the stick's right edge. Updated at the end
	 * of each full update.
	 */
	boolean outOfBounds;
	boolean hitRod,hitWall;

	public SecondMob(GameScreen game,int number)
	{	super(game);
		spriteWidth = 21;
		spriteHeight = 19;

		// On IOException the trace is printed and sprite stays null.
		try {sprite=new Sprite(Image.createImage("/sprite2.png"),spriteWidth,spriteHeight);}
		catch(IOException i){System.out.println("PROBEL IN MOB2 LOADING");i.printStackTrace();}

		// This ball's index, used only to skip itself in the collision loop.
		index=number;
		this.world=game;
		System.out.println("1");

		// The starting previous position is fixed at (120, 200) for every ball of this kind,
		// before its current position is drawn at random.
		prevX=120; prevY=200;
		// Odd numbers start in the left half, with x from 20 to leftRange+19. Even numbers start
		// past screen centre plus half the stick and one ball width. This is the reverse of
		// FirstMob, so mob i of each array begins on opposite sides.
		if(number%2 !=0)
		{ ballX=world.random.nextInt(leftRange)+20;
		  ballY=world.random.nextInt(rangeY)+world.topMargin+Images.blueBall.getHeight();
		}
		else
		{	 ballX=world.random.nextInt(rightRange)+world.screenWidth/2+Images.stick.getWidth()/2+Images.blueBall.getWidth();
			 ballY=world.random.nextInt(rangeY)+world.topMargin+Images.blueBall.getHeight();
		}


		//ball bouncing aspects
		this.hitRod=false;
		this.hitWall=false;

		// The reference pixel is placed at (yellowBall width, 0) in sprite coordinates.
		sprite.defineReferencePixel(Images.yellowBall.getWidth(), 0);

		// Same stacking bonuses as FirstMob: +2 at level 8, +3 at 9, +4 at 10 and +3 above 10.
		if (world.level > 7 && world.level < 11)
			speed=speed+1;
		
		if (world.level == 8)
			speed=speed+1;
		
		if (world.level == 9)
			speed=speed+2;

	     if (world.level == 10)
			speed=speed+3;
	     
	     if (world.level > 10)
				speed=speed+3;

	}//constructor


	public   final  void update()
	{	 hitHorizontal=false;
		 hitVertical=false;
		 hitTop=false; hitBottom=false; hitLeft=false; hitRight=false;
		 hitRod=false;
		 hitWall=false;


		// The stick is tested at its centre (halfWidth, stickY) minus half its size, with
		// pixel-level detection.
		if(sprite.collidesWith(Images.stick,world.halfWidth-Images.stick.getWidth()/2, world.stickY-Images.stick.getHeight()/2 ,true))
			hitRod = true;

			//User Interface - BORDERS
			 if( sprite.collidesWith(Images.horizontalWall, 0 , world.topMargin , false) ||
			 	 sprite.collidesWith(Images.horizontalWall,0, (Images.background.getHeight()+world.topMargin+1) , false) ||
			 	 sprite.collidesWith(Images.verticalWall, 0 , world.topMargin , false) ||
				((sprite.collidesWith(Images.verticalWall, (world.screenWidth-Images.verticalWall.getWidth()), world.topMargin , false))))
					hitWall = true;

			//Decide how to respond
			if(hitRod && hitWall)
				{
				// Hitting the stick and a wall together calls swapPositions and ends the update
				// before any ball contact, movement or outOfBounds check.
				swapPositions();
	 			return;
	 			}


			// Here firstMobs is the other colour, and the self-skip check applies to secondMobs.
			for(int i = 0; i < world.visibleCount; i++)
			{
	 				if( (sprite.collidesWith(world.firstMobs[i].sprite, true)))
					{
						if (hitRod && hitWall)
 							{
		 							swapPositions();
 							}
 							else
 							{
		 						// Exchange: this ball takes the other's previous position, and the
		 						// other's previous position becomes this ball's current one.
		 						int sX=this.ballX; //copies into these temporary values
		 						int sY=this.ballY; //current position copies
		 						prevX=world.firstMobs[i].prevX;
		 						prevY=world.firstMobs[i].prevY;
		 						world.firstMobs[i].prevX=sX;
		 						world.firstMobs[i].prevY=sY;
 							}


	 				}	//if A collision check

					if(i==index) 	//shouldn't collide with own //
					{	//do nothing
					}	//if
					else if( (sprite.collidesWith(world.secondMobs[i].sprite, true)))
					{
						// Against its own kind, a stick or wall contact alone is enough to call
						// swapPositions instead of the exchange.
						if (hitRod || hitWall)
	 						{
		 						swapPositions();
	 						}
 						else
 						{
	 						int sX=this.ballX;
	 						int sY=this.ballY;
	 						prevX=world.secondMobs[i].prevX;
	 						prevY=world.secondMobs[i].prevY;
	 						world.secondMobs[i].prevX=sX;
	 						world.secondMobs[i].prevY=sY;
 						}
	 				}	//if
				}	//for


				//Start actual Movement here
				if(hitRod)
				{System.out.println("rod collision >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
					System.out.println(this.ballX+" "+world.halfWidth);

  					// Left and right rod hits split at 10 pixels left of halfWidth. With halfWidth
  					// 120, ballX 109 sets hitLeft and ballX 110 sets hitRight.
  					if(this.ballX<(world.halfWidth-10))
 					{System.out.println("------------------------------------");
						hitVertical=true;
	 					hitLeft=true;
	 				 bounceAfterCollision();
					}	//if
					else
					{System.out.println("++++++++++++++++++++++++++++++++");
						hitVertical=true;
						hitRight=true;
					 bounceAfterCollision();
					}	//else
				}	//if rod collision
 				else if (sprite.collidesWith(Images.horizontalWall, 0 , world.topMargin , false) ||
 						 sprite.collidesWith(Images.horizontalWall,0, (Images.background.getHeight()+world.topMargin+1) , false))
				{
					// Only the horizontal walls are re-tested, to tell them from the vertical
					// ones. If neither the top nor the bottom test passes, this update neither
					// bounces nor moves.
					int rightEdge = this.ballX+spriteWidth;
			 		int bottomEdge = this.ballY+spriteHeight;


					 if(this.ballX<=Images.horizontalWall.getWidth() && (this.ballY<=(world.topMargin+Images.horizontalWall.getHeight())))	//top bottom corner CHECK
			 	 	{	hitHorizontal = true;
		 				hitTop=true;
		 			bounceAfterCollision();
					}//if - corner check - top
	 				else if ((rightEdge)>=0 && bottomEdge>=(Images.background.getHeight()+world.topMargin+1))	//collision from bottom
			  	 	{	hitHorizontal = true;
		 				hitBottom=true;
		 			bounceAfterCollision();
			 		}//if - corner check - bottom
		 			System.out.println("hor Collision"+index);



				}//if - hor collision
 				else if(sprite.collidesWith(Images.verticalWall, 0 , world.topMargin , false) ||
 					sprite.collidesWith(Images.verticalWall, (world.screenWidth-Images.verticalWall.getWidth()) , world.topMargin , false))
				{
					// The first test sets hitRight. The second sets hitLeft once the right edge
					// reaches the right wall's x. If neither passes, there is no move.
					int rightEdge = this.ballX+spriteWidth;
			 		int bottomEdge = this.ballY+spriteHeight;
			 		System.out.println(this.ballX+" "+this.ballY+" "+Images.verticalWall.getWidth());

					if( this.ballX<=(Images.verticalWall.getWidth()) && (this.ballY<=(world.topMargin+Images.verticalWall.getHeight())))	//top bottom corner CHECK
					{	hitVertical=true;
  						hitRight=true;
  					bounceAfterCollision();
					}//if - corner check - top
				 	else if( (rightEdge)>=(world.screenWidth-Images.verticalWall.getWidth()) && bottomEdge>=(world.topMargin))	//collision from right
 					{	hitVertical=true;
 						hitLeft=true;
 					bounceAfterCollision();
			 		}//if - corner check - right
				}//if - vert collision
				else
					moveDiagonal();

	 	// Example: halfWidth 120 and a 10-pixel stick give a limit of 130, so ballX 131 sets
	 	// outOfBounds and calls checkCompletion.
	 	if(this.ballX>(world.halfWidth+(Images.stick.getWidth()/2)+5 ))
  		{
	 		outOfBounds=true;
			checkCompletion();
  		}	//if

	 	else
  		{	outOfBounds=false;
  		}


	}//update


}//class
