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
import com.caldavio.ufobodyaspirator.classes.SoundManager;

public class BarrelItem extends AbstractGameObject {
	public boolean isFly;				//для контроля при уборке обьекта
	public float markX, markY;			//Отметка на радаре
	public boolean isCollisionSound;	//Столкновение со стеной, полом или крышей
	public Sound soundUp;
	public boolean isSoundUp;
	public Sound soundObj;
	public boolean isSoundObj;

	public BarrelItem(int nameSpriteImage, float x, float y, GameCore game, World world) {
		super(nameSpriteImage, x, y, game);
		
		//Создаем поведение для обьекта
        BodyDef bd  = new BodyDef();
        bd.type     = BodyDef.BodyType.DynamicBody;
        
		//Создаем фикстуру для обьекта
		FixtureDef fd = new FixtureDef();
		fd.density = 300.0f;
        fd.friction = 1.0f;
        fd.restitution = 0.1f;//Отскок
        // Barrels and men both use group -1, so none of them ever collide with each other. They
        // still hit other fixtures through the category and mask rules.
        fd.filter.groupIndex = Constants.GROUP_INDEX_NO_COLLISION; //- не взаимодейсвуют между собой, + взаимодействуют
        fd.filter.categoryBits = Constants.CATEGORY_BARREL_ITEM;	//Присваиваем id обьекта
		
        body = world.createBody(bd);	//Присваиваем обьекту свойства
        // The shape is scaled by width so the physics outline matches the sprite size set in the
        // base constructor.
        game.loaderObject.attachFixture(body, Integer.toString(nameSpriteImage), fd, width);
        body.setTransform(x, y, 0.0f);//Позиционируем обьект
        // Lets contact handling get from a Box2D body back to this barrel.
        body.setUserData(this);
        
        markX = (width/2 + x);
        markY = (height/2 + y);
        soundUp = Assets.instance.sounds.barrelUp;
        soundObj = Assets.instance.sounds.barrelBump;
	}
	
	public void playSoundUp(){
		if(!isSoundUp){
			isSoundUp = true;
			SoundManager.instance.play(soundUp);
		}
	}
	
	public void playSoundObj(){
		// The bump sound plays at most once, and only after isCollisionSound is set and while
		// isFly is false.
		if(!isSoundObj && !isFly && isCollisionSound){
			isSoundObj = true;
			SoundManager.instance.play(soundObj);
		}
	}
	
	public void update(){
		position = body.getPosition().sub(origin);
		sprite.setPosition(position.x, position.y);
		sprite.setOrigin(origin.x, origin.y);
		float rotation = body.getAngle();
		// Box2D gives the angle in radians; Sprite rotation expects degrees.
		sprite.setRotation(rotation * MathUtils.radiansToDegrees);
		
		// The radar mark is the sprite centre: with position x 10 and width 4, markX is 12.
		markX = position.x + width/2;
		markY = position.y + height/2;
	}
	
	@Override
	public void render(SpriteBatch batch) {
		sprite.draw(batch);
	}

}
