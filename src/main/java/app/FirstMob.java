/*
 * Drives one ball of the first kind. The constructor loads its 21x19-frame sprite, puts it at a
 * random spot on the left or right half, and raises its speed by level. Each update clears the hit
 * flags and tests the stick and the four walls. It then trades previous positions with any
 * touching ball in both of world's arrays, and either bounces or moves diagonally. Last, it flags
 * outOfBounds once the ball is left of the stick. It reads and writes prevX and prevY of other
 * balls through world, so those arrays are shared state.
 */
package app;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final   class FirstMob extends Ball
 {	GameScreen world;
	 Sprite sprite;
	/**
	 * Frame size passed to the Sprite, and reused in update to find the right and bottom edges
	 * from ballX and ballY.
	 */
	private int spriteWidth;
	private int spriteHeight;

	/**
	 * Set at the end of each full update: true while ballX is more than 5 pixels left of the
	 * stick's left edge.
	 */
	boolean outOfBounds;
	/**
	 * Recomputed at the start of every update. hitRod comes from a pixel-level stick test, hitWall
	 * from bounding-box tests against any of the four walls.
	 */
	boolean hitRod,hitWall;

	public FirstMob(GameScreen game,int number)
	{	super(game);
		spriteWidth = 21;
		spriteHeight = 19;

		// On IOException the trace is printed and construction goes on with sprite left null.
		try {sprite=new Sprite(Image.createImage("/sprite1.png"),spriteWidth,spriteHeight);}
		catch(IOException i){System.out.println("PROBEL IN MOB1 LOADING");i.printStackTrace();}

		// This ball's index, used to skip colliding with its own index.
		index=number;
		this.world=game;

		// Even numbers start in the left half, with x from 20 to leftRange+19. Odd numbers start
		// right of screen centre plus half the stick and one ball width. Both draw y from
		// topMargin plus one ball height onward.
		if(number%2==0)
		{ ballX=world.random.nextInt(leftRange)+20;
		  ballY=world.random.nextInt(rangeY)+world.topMargin+Images.blueBall.getHeight();
		}
		else
		{	ballX=world.random.nextInt(rightRange)+world.screenWidth/2+Images.stick.getWidth()/2+Images.blueBall.getWidth();
			ballY=world.random.nextInt(rangeY)+world.topMargin+Images.blueBall.getHeight();
		}

		//ball bouncing aspects
		this.hitRod=false;
		this.hitWall=false;

		// Level bonuses stack: level 8 gets +1 then +1 for +2, level 9 gets +3 and level 10 gets
		// +4. Any level above 10 gets only the flat +3, because the first test stops at 10, and
		// levels 7 and below get none.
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
	{
		 hitHorizontal=false;
		 hitVertical=false;
		 hitTop=false; hitBottom=false; hitLeft=false; hitRight=false;
		 hitRod=false;
		 hitWall=false;

		 // The stick image is tested at its top-left corner, found by taking half its size off the
		 // centre point (halfWidth, stickY).
		 if(sprite.collidesWith(Images.stick,world.halfWidth-Images.stick.getWidth()/2, world.stickY-Images.stick.getHeight()/2 ,true))
			hitRod=true;

			 // Walls are tested at fixed spots: horizontal walls at y topMargin and just below the
			 // background, vertical walls at x 0 and flush with the right screen edge.
			 if (sprite.collidesWith(Images.horizontalWall, 0 , world.topMargin , false) ||
					 sprite.collidesWith(Images.horizontalWall,0, (Images.background.getHeight()+world.topMargin+1) , false) ||
					 sprite.collidesWith(Images.verticalWall, 0 , world.topMargin , false) ||
					 (sprite.collidesWith(Images.verticalWall, (world.screenWidth-Images.verticalWall.getWidth()), world.topMargin , false)))
				  hitWall=true;

			// Touching the stick and a wall at once calls swapPositions and skips all ball
			// contact, movement and the outOfBounds check for this update.
			if(hitRod && hitWall)
				{
	 			swapPositions();
	 				return;
				}

			// Both arrays are indexed by the same i up to visibleCount, so each must hold at least
			// that many mobs.
			for(int i = 0; i < world.visibleCount; i++)
				{
	 				if(sprite.collidesWith(world.secondMobs[i].sprite, true))

					{	if(hitRod && hitWall)
 						{
		 					swapPositions();
 						}
 						else
 						{
	 						//simple double swap values
	 						int sX=this.ballX;
	 						int sY=this.ballY;
	 						prevX=world.secondMobs[i].prevX;
	 						prevY=world.secondMobs[i].prevY;
	 						world.secondMobs[i].prevX=sX;
	 						world.secondMobs[i].prevY=sY;
 						}
 					}	//if B collision check

					// The own index is skipped only in firstMobs, the array this object sits in.
					if(i==index) 	//shouldn't collide with own
					{	//do nothing
					}
					else if(sprite.collidesWith(world.firstMobs[i].sprite, true))

					{	if(hitRod || hitWall)
						{
							// Against its own kind, a stick or wall contact alone leads to
							// swapPositions instead of the exchange.
							swapPositions();
						}
						else
						{
	 						int sX=this.ballX;
	 						int sY=this.ballY;
	 						prevX=world.firstMobs[i].prevX;
	 						prevY=world.firstMobs[i].prevY;
	 						world.firstMobs[i].prevX=sX;
	 						world.firstMobs[i].prevY=sY;
						}
	 				}	//if A collision check


				}	//for

				//start actual movement of balls based on what they hit
				if(hitRod)
				{	if(this.ballX<(world.halfWidth-10))
					{System.out.println("------------------------------------");
						// A rod hit counts as from the left when ballX is more than 10 left of
						// halfWidth. With halfWidth 120, ballX 105 sets hitLeft and ballX 112 sets
						// hitRight.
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
					// Only the horizontal walls are re-tested, since hitWall does not say which
					// wall was hit. If neither inner test passes, the ball neither bounces nor
					// moves this update.
					int rightEdge = this.ballX+spriteWidth;
			 		int bottomEdge = this.ballY+spriteHeight;

					 // Top case: ballX within the wall's width and ballY no lower than the top
					 // wall's bottom edge.
					 if(this.ballX<=Images.horizontalWall.getWidth() && (this.ballY<=world.topMargin+Images.horizontalWall.getHeight()))	//top bottom corner CHECK
			 	 	{	hitHorizontal = true;
		 				hitTop=true;
		 			bounceAfterCollision();
					}//if - corner check - top
	 				else if ((rightEdge)>=0 && bottomEdge>=(Images.background.getHeight()+world.topMargin+1))	//collision from bottom
			  	 	{	hitHorizontal = true;
		 				// Bottom case: the sprite's bottom edge has reached the lower wall's y,
		 				// which is background height plus topMargin plus 1.
		 				hitBottom=true;
		 			bounceAfterCollision();
			 		}//if - corner check - bottom
		 			System.out.println("hor Collision"+index);

				}//if - hor collision
 				else if(sprite.collidesWith(Images.verticalWall, 0 , world.topMargin , false) ||
 						sprite.collidesWith(Images.verticalWall, (world.screenWidth-Images.verticalWall.getWidth()) , world.topMargin , false))
				{	int rightEdge = this.ballX+spriteWidth;
			 		// Vertical walls follow the same pattern. The first test sets hitRight; the
			 		// second sets hitLeft once the right edge reaches the right wall's x. No match
			 		// means no move this update.
			 		int bottomEdge = this.ballY+spriteHeight;
					System.out.println(this.ballX+" "+this.ballY+" "+Images.verticalWall.getWidth());

					if( this.ballX<=(Images.verticalWall.getWidth()) && (this.ballY<=world.topMargin+Images.verticalWall.getHeight()))	//top bottom corner CHECK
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

	 	// Example: halfWidth 120 and a 10-pixel stick give a limit of 110. ballX 109 then sets
	 	// outOfBounds and calls checkCompletion on every update while it stays there.
	 	if(this.ballX<(world.halfWidth-(Images.stick.getWidth()/2)-5))
  		{
  			outOfBounds=true;
	 		checkCompletion();
  		}
	 	else
  		{	outOfBounds=false;
  		}
  	}//update

}//class
