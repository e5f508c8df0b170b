/*
 * Base for placed world objects. The constructor stores the integer id and the spawn position,
 * then takes a sprite from game.objectAtlas whose region name is that id written as a decimal
 * string, and sizes the sprite. Each subclass then creates its own Box2D body and implements
 * render.
 */
package com.caldavio.ufobodyaspirator.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.caldavio.ufobodyaspirator.GameCore;
import com.caldavio.ufobodyaspirator.classes.Constants;

public abstract class AbstractGameObject {
	public Body body;
	public Sprite sprite;
	public Vector2 position;
	public Vector2 dimension;
	public Vector2 origin;
	public Vector2 velocity;
	public float width;		//Собственная ширина обьекта	
	public float height;	//Собственная высота обьекта
	public int	name;
	
	public AbstractGameObject(int nameSpriteImage, float x, float y, GameCore game){
		position = new Vector2();
		dimension = new Vector2(1, 1);
		origin = new Vector2(0, 0);
		velocity = new Vector2();
		
		//Присваиваем имя спрайта
		name = nameSpriteImage;
		
		//Загружаем спрайт
		position.x = x;
		position.y = y;
		sprite = game.objectAtlas.createSprite(Integer.toString(nameSpriteImage));
		//Рассчитываем размер спрайта на основе размера картинки
		width = Constants.FACTOR_IMAGE*sprite.getWidth();
		height = Constants.FACTOR_IMAGE*sprite.getHeight();
		sprite.setSize(width, height);
		sprite.setPosition(x, y);
	}
	
	public abstract void render (SpriteBatch batch);
}
