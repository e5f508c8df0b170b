/*
 * Builds a static Box2D obstacle from a sprite id. The base class loads and sizes the sprite, and
 * the constructor attaches the fixture shape named by the id, scaled to the sprite width.
 */
package com.caldavio.ufobodyaspirator.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.caldavio.ufobodyaspirator.GameCore;
import com.caldavio.ufobodyaspirator.classes.Constants;

public class ObjectItem extends AbstractGameObject {
	
	public ObjectItem(int nameSpriteImage, float x, float y, GameCore game, World world) {
		super(nameSpriteImage, x, y, game);
		
		//Создаем поведение для обьекта
        BodyDef bd  = new BodyDef();
        bd.type     = BodyDef.BodyType.StaticBody;
        
		//Создаем фикстуру для обьекта
		FixtureDef fd = new FixtureDef();
		fd.density = 1.0f;
        fd.friction = 1.0f;
        fd.restitution = 0.2f;//Отскок
        fd.filter.categoryBits = Constants.CATEGORY_OBJECT_ITEM;
		
        body = world.createBody(bd);
        game.loaderObject.attachFixture(body, Integer.toString(nameSpriteImage), fd, width);
        // Unlike the dynamic items, no groupIndex is set on the filter and no user data is
        // attached to this body.
        body.setTransform(x, y, 0.0f);//Позиционируем обьект
	}
	
	@Override
	public void render(SpriteBatch batch) {
		sprite.draw(batch);
	}
 
}
