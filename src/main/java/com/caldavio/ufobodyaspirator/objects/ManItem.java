/*
 * A walking figure in the world. The constructor picks a random horizontal speed and direction, a
 * random spin rate, a dynamic Box2D body and, by chance, a pickup sound. Each update steps the
 * body sideways by hand and reverses it on a timer until isNoMove is set; after that, physics
 * alone moves it. The isSoundUp and isSoundObj flags make each sound play at most once.
 */
package com.caldavio.ufobodyaspirator.objects;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.caldavio.ufobodyaspirator.GameCore;
import com.caldavio.ufobodyaspirator.classes.Assets;
import com.caldavio.ufobodyaspirator.classes.Constants;
import com.caldavio.ufobodyaspirator.classes.GamePreferences;
import com.caldavio.ufobodyaspirator.classes.SoundManager;

public class ManItem extends AbstractGameObject {
	public boolean isFly;
	public boolean isNoMove;
	public float markX, markY;
	public Sound soundUp;	//Слышно при наезде НЛО
	public boolean isSoundUp = false;
	public Sound soundObj;	//Слышно при столкновении с объектами
	public boolean isSoundObj = false;
	public int cost = 1;
	private float time = 0;
	private float stepTime;
	private float angularVelocity;//Угловая скорость

	public ManItem(int nameSpriteImage, float x, float y, GameCore game, World world) {
		super(nameSpriteImage, x, y, game);
		float minV = 3, maxV = 8;
		// Ids 2203 and 2204 get a slower range of 1.2 to 2.4 instead of 3 to 8.
		if(nameSpriteImage == 2203 || nameSpriteImage == 2204){
			minV = 1.2f;
			maxV = 2.4f;
		}
		// nextFloat lies in [0, 1), so a draw of 0.5 gives the default speed 3 + 0.5 * 5 = 5.5.
		// The next line gives it a random sign.
		float resultF = minV + game.rand.nextFloat() * (maxV - minV);
		boolean randB = game.rand.nextBoolean();
		velocity.x = (randB ? 1 : -1) * resultF;
		
        velocity.y = 0;
        
        float minAV = 0.2f, maxAV = 1.4f;
		float resultAV = minAV + game.rand.nextFloat() * (maxAV - minAV);
		boolean randAV = game.rand.nextBoolean();
		// The spin magnitude lies between 0.2 and 1.4 with a random sign. It is only stored here
		// and reaches the body when setAngularVelocity is called.
		angularVelocity = (randAV ? 1 : -1) * resultAV;
		
		//Создаем поведение для обьекта
        BodyDef bd  = new BodyDef();
        bd.type     = BodyDef.BodyType.DynamicBody;
        
		//Создаем фикстуру для обьекта
		FixtureDef fd = new FixtureDef();
		fd.density = 1f;
        fd.friction = 0.1f;
        fd.restitution = 0.0f;
        fd.filter.groupIndex = Constants.GROUP_INDEX_NO_COLLISION;
        fd.filter.categoryBits = Constants.CATEGORY_MAN_ITEM;
		
        body = world.createBody(bd);
        game.loaderObject.attachFixture(body, Integer.toString(nameSpriteImage), fd, width);
        body.setTransform(x, y, 0.0f);//Позиционируем обьект
        body.setUserData(this);
        
        markX = (width/2 + x);
        markY = (height/2 + y);
        
        //Заполняем звуки
        cost = 1;
        // soundUp stays null unless a draw from getIntRandom(0, 600) exceeds 400. Levels 0, 1 and
        // 3 share the same choice, level 2 uses the penguin sound for id 2301, and any other
        // levelId gets no pickup sound.
        switch(GamePreferences.instance.levelId){
        	case 0:
        	case 1:
        		if(nameSpriteImage == 2203 || nameSpriteImage == 2204){
        			int roundAddSound = game.getIntRandom(0, 600);
        			if(roundAddSound > 400){
        				soundUp = Assets.instance.sounds.cowUp1;
        			}
        		}else{
        			int roundAddSound = game.getIntRandom(0, 600);
        			if(roundAddSound > 400){
        				int soundId = game.getIntRandom(0, 9);
        				soundUp = Assets.instance.sounds.listSoundManUp[soundId];
        			}
        		}
        		break;
        	case 2:
        		int roundAddSound = game.getIntRandom(0, 600);
    			if(roundAddSound > 400){
    				if(nameSpriteImage == 2301){
    					soundUp = Assets.instance.sounds.penguinUp1;
    				}else{
    					int soundId = game.getIntRandom(0, 9);
    					soundUp = Assets.instance.sounds.listSoundManUp[soundId];
    				}
    			}
        		break;
        	case 3:
        		if(nameSpriteImage == 2203 || nameSpriteImage == 2204){
        			int roundAddSoundCow = game.getIntRandom(0, 600);
        			if(roundAddSoundCow > 400){soundUp = Assets.instance.sounds.cowUp1;
    				}
        		}else{
        			int roundAddSoundMan = game.getIntRandom(0, 600);
        			if(roundAddSoundMan > 400){
        				int soundId = game.getIntRandom(0, 9);
        				soundUp = Assets.instance.sounds.listSoundManUp[soundId];
        			}
        		}
        		break;
        }
        soundObj = Assets.instance.sounds.itemBump;
        
        // A draw of 3 gives stepTime 0.3, the timer limit at which update reverses the walk.
        stepTime = (float) ((game.getIntRandom(2, 5))*0.1);
	}
	
	public void setAngularVelocity(){
		body.setAngularVelocity(angularVelocity);
	}
	
	public void playSoundUp(){
		if(!isSoundUp){
			isSoundUp = true;
			// The flag is set even when no sound was chosen, so a null soundUp is skipped once and
			// for good.
			if(soundUp != null){SoundManager.instance.play(soundUp);}
		}
	}
	
	public void playSoundObj(){
		// The bump sound plays once, only for a man who has stopped walking and is not flagged
		// isFly.
		if(!isSoundObj && !isFly && isNoMove){
			isSoundObj = true;
			SoundManager.instance.play(soundObj);
		}
	}
	
	public void update(float deltaTime){
		position = body.getPosition().sub(origin);
		// While walking, the position is moved by hand and written back with setTransform, which
		// also resets the body angle to 0 on every update.
		if(!isNoMove){
			position.x += velocity.x*deltaTime;
			// The timer grows by 0.002 per call, not by deltaTime, so with stepTime 0.3 the
			// direction flips every 150 updates.
			time += 0.002;
			if(time > stepTime){
				velocity.x *= -1;
				// After the flip, the step is applied again with the new sign, which cancels this
				// update's move: at speed 5 and delta 0.016, x goes +0.08 then -0.08.
				position.x += velocity.x*deltaTime;
				time = 0;
			}
			body.setTransform(position, 0.0f);
		}
		sprite.setPosition(position.x, position.y);
		sprite.setOrigin(origin.x, origin.y);
		float rotation = body.getAngle();
		sprite.setRotation(rotation * MathUtils.radiansToDegrees);
		
		// The mark is the sprite's centre, recomputed from the new position.
		markX = position.x + width/2;
		markY = position.y + height/2;
	}
	
	@Override
	public void render(SpriteBatch batch) {
		sprite.draw(batch);
	}

}
