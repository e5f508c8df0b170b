/*
 * Builds a placement plan of item codes and x positions for each sub-level, then spawns physics
 * items from that plan as the UFO nears them and drives their lifting, falling and removal.
 * initSubLevel fills listData with object gaps, barrel setups and groups of men. update walks
 * listData in list order through indexData and spawns at most one entry per frame, chosen by the
 * category game.getNumber returns. Much of the state is shared through game, including the
 * sub-level index, man-count bounds, UFO position and counters. Bodies leaving play are
 * deactivated and queued in listDeleteBody, and are destroyed only at the end of update, in
 * restart or in dispose.
 */
package com.caldavio.ufobodyaspirator.levels;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.caldavio.ufobodyaspirator.GameCore;
import com.caldavio.ufobodyaspirator.classes.Constants;
import com.caldavio.ufobodyaspirator.classes.GamePreferences;
import com.caldavio.ufobodyaspirator.objects.BarrelItem;
import com.caldavio.ufobodyaspirator.objects.ManItem;
import com.caldavio.ufobodyaspirator.objects.ObjectItem;

import java.util.Iterator;

public class Level {
    /**
     * Placement plan for the current sub-level, rebuilt by initSubLevel. update consumes it
     * strictly in list order, so entries are not sorted by x, and an entry far ahead holds back
     * every later one.
     */
    public Array<LevelData> listData;
    public Array<ObjectItem> listObjectItem;
    public Array<BarrelItem> listBarrelItem;
    public Array<ManItem> listManItem;
    /**
     * Bodies removed from play during update. They are destroyed together once every list has been
     * walked, so no iteration touches a destroyed body.
     */
    private Array<Body> listDeleteBody;
    /**
     * Per-level table from arrayFixObjectData, where name holds an object code and x holds a fixed
     * gap to use before that object instead of a random step.
     */
    private Array<LevelData> listFixData;

    /**
     * Width and category of each atlas region whose name starts with '1', looked up by code when
     * posX advances past an object.
     */
    private Array<ObjectData> listObjectData;

    private final GameCore game;
    private final World world;
    /**
     * Index last drawn by calcObjectName. Both indices start at 0, so the very first draw keeps
     * retrying until it is not 0.
     */
    private int objectIndex;
    private int oldObjectIndex;
    /**
     * Next listData entry to spawn; it is reset to 0 whenever listData is regenerated.
     */
    private int indexData;
    /**
     * Next row of the level's barrel table. It is not reset between sub-levels, since the table is
     * per level rather than per sub-level; only init and restart reset it.
     */
    private int indexBarrel;

    public Level(GameCore game, World world) {
        this.game = game;
        this.world = world;
        this.init();
    }

    //------------------------------------------------------------------------
    // БЛОК: ИНИЦИАЛИЗАЦИЯ
    //------------------------------------------------------------------------
    private void init() {
        this.listData = new Array<>();
        this.listObjectItem = new Array<>();
        this.listBarrelItem = new Array<>();
        this.listManItem = new Array<>();
        this.listDeleteBody = new Array<>();
        this.listObjectData = new Array<>();
        this.listFixData = new Array<>();

        indexData = 0;
        indexBarrel = 0;

        float posX = 0;
        // Generation always starts from the first sub-level. The man-count bounds must be set
        // before initSubLevel, because addMans reads them.
        game.currSubLevelId = 0;

        game.minManCount = game.arrayManCount[GamePreferences.instance.levelId][game.currSubLevelId][0];
        game.maxManCount = game.arrayManCount[GamePreferences.instance.levelId][game.currSubLevelId][1];

        //формируем ограничения на размеры объектов
        Array<TextureAtlas.AtlasRegion> regionList = game.objectAtlas.getRegions();

        for (int i = 0; i < regionList.size; i++) {
            String name = regionList.get(i).name;

            // Only regions whose name begins with '1' are taken as objects. Their names must parse
            // as integers, or parseInt throws NumberFormatException.
            if (name.charAt(0) == '1') {
                // World width rounded to one decimal: a scaled width of 2.34 gives
                // Math.round(23.4) = 23, so the result is 2.3.
                float width = Math.round(regionList.get(i).originalWidth * Constants.FACTOR_IMAGE * 10f) / 10f;
                int intName = Integer.parseInt(name);
                byte number = game.getNumber(intName);
                listObjectData.add(new ObjectData(intName, width, number));
            }
        }

        //формируем список объектов с фиксированными размерами
        for (int[] aFixData : game.arrayFixObjectData[GamePreferences.instance.levelId]) {
            listFixData.add(new LevelData(aFixData[0], aFixData[1]));
        }

        // The first sub-level's plan begins at x 10, while restart regenerates it from x 0.
        initSubLevel(posX + 10);
    }

    /**
     * Returns the fixed gap for an object code, or 0 when the code has none. initSubLevel reads 0
     * as not fixed, so a stored gap of 0 acts the same as having no entry.
     */
    private float getFixLength(int name) {
        float x = 0;

        for (LevelData item : listFixData) {
            if (item.name == name) {
                x = item.x;
                break;
            }
        }

        return x;
    }

    /**
     * Returns the object's width from the atlas table, or 0 for an unknown code, in which case the
     * next gap starts where the object was placed.
     */
    private float getObjectWidth(int name) {
        float width = 0;

        for (ObjectData item : listObjectData) {
            if (item.name == name) {
                width = item.width;
                break;
            }
        }

        return width;
    }

    /**
     * Draws a random index into the sub-level's name list and redraws until it differs from the
     * previous pick, so two consecutive picks never share an index. The list needs at least two
     * names for a different index to exist.
     */
    private int calcObjectName() {
        int length = game.arrayObjectName[GamePreferences.instance.levelId][game.currSubLevelId].length - 1; //длина списка

        //получаем новый индекс
        while (objectIndex == oldObjectIndex) {
            objectIndex = game.getIntRandom(0, length);
        }
        //запоминаем предыдущую позицию
        oldObjectIndex = objectIndex;

        return game.arrayObjectName[GamePreferences.instance.levelId][game.currSubLevelId][objectIndex];
    }

    /**
     * Fills listData from posX up to the sub-level length. Each pass draws a name and computes the
     * gap dObjectX. It then places either a plain object with its men or, once the next barrel
     * row's x is reached, one of three barrel setups. posX always ends past the last object's
     * width, so each gap is measured from the previous object's right edge.
     */
    private void initSubLevel(float posX) {
        int objectName;
        float dObjectX = 0;
        float minStepPos;
        float middleStepPos;
        float maxStepPos;
        float oldFixLength;
        boolean isFix;
        listData.clear();

        minStepPos = game.arrayObjectItemStepPos[GamePreferences.instance.levelId][game.currSubLevelId][0];
        middleStepPos = game.arrayObjectItemStepPos[GamePreferences.instance.levelId][game.currSubLevelId][1];
        maxStepPos = game.arrayObjectItemStepPos[GamePreferences.instance.levelId][game.currSubLevelId][2];

        boolean isCalcPos = true;
        isFix = false;
        oldFixLength = 0;

        while (posX < game.arraySubLevelLength[GamePreferences.instance.levelId][game.currSubLevelId]) {
            // Default gap, which is kept only when the previous pass was barrel setup 2 and turned
            // isCalcPos off.
            dObjectX = maxStepPos;
            objectName = calcObjectName();

            // вычисляем позицию объектов
            if (isCalcPos) {
                // A plain object that follows a fixed one reuses that fixed gap. Two fixed objects
                // in a row use the smaller of their two gaps, and oldFixLength always ends up as
                // the newest fixed gap. Example: fixed 5, then fixed 8, then a plain object gives
                // gaps 5, 5 and 8.
                dObjectX = getFixLength(objectName);

                if (dObjectX == 0) {
                    if (isFix) {
                        dObjectX = oldFixLength;
                    } else {
                        // дистанция между объектами
                        dObjectX = game.getStepObject(minStepPos, middleStepPos, maxStepPos);
                    }
                    isFix = false;
                    oldFixLength = 0;
                } else {
                    if (isFix) {
                        if (dObjectX > oldFixLength && oldFixLength != 0) {
                            float temp = dObjectX;
                            dObjectX = oldFixLength;
                            oldFixLength = temp;
                        } else {
                            oldFixLength = dObjectX;
                        }
                    } else {
                        oldFixLength = dObjectX;
                    }
                    isFix = true;
                }
            }
            // Turns computed gaps back on for the next pass, after a setup-2 pass skipped them.
            isCalcPos = true;

            //находим позицию объекта
            float calcPosX = posX + dObjectX;

            // Barrel rows are {x, setup type}, and the length bound stops the check once every
            // barrel of the level is placed. In every barrel setup the drawn name is replaced by
            // the sub-level's barrel object name.
            if ((indexBarrel < game.arrayBarrelData[GamePreferences.instance.levelId].length) && game.arrayBarrelData[GamePreferences.instance.levelId][indexBarrel][0] <= calcPosX) {
                switch (game.arrayBarrelData[GamePreferences.instance.levelId][indexBarrel][1]) {
                    // Setup 0 uses a fixed maxStepPos gap. It places a barrel entry stepPos[0]
                    // before the barrel object and then the object itself; the barrel entry is
                    // listed first even though its x is smaller.
                    case 0:
                        addMans(posX + (maxStepPos / 2));
                        posX += maxStepPos;
                        //бочка
                        float posBarrelX1 = posX - game.arrayBarrelItemStepPos  [GamePreferences.instance.levelId][game.currSubLevelId][0];
                        objectName        = game.arrayBarrelObjectName[GamePreferences.instance.levelId][game.currSubLevelId][0];
                        isCalcPos = true;
                        isFix     = false;
                        listData.add(new LevelData(8, posBarrelX1));
                        listData.add(new LevelData(objectName, posX));
                        posX += getObjectWidth(objectName);
                        break;
                    // Setup 1 keeps the computed gap. It places the barrel object first and then a
                    // barrel entry stepPos[1] past the object's right edge.
                    case 1:
                        addMans(posX + (dObjectX / 2));
                        posX += dObjectX;
                        //бочка
                        objectName = game.arrayBarrelObjectName[GamePreferences.instance.levelId][game.currSubLevelId][1];
                        isCalcPos = true;
                        isFix     = false;
                        listData.add(new LevelData(objectName, posX));
                        posX += getObjectWidth(objectName);

                        float posBarrelX2 = posX + game.arrayBarrelItemStepPos[GamePreferences.instance.levelId][game.currSubLevelId][1];
                        listData.add(new LevelData(8, posBarrelX2));
                        break;
                    // Setup 2 puts barrel entries on both sides of the object. Setting isCalcPos
                    // to false makes the next pass use maxStepPos instead of a computed gap.
                    case 2:
                        addMans(posX + (maxStepPos / 2));
                        posX += maxStepPos;
                        //бочка
                        posBarrelX1 = posX - game.arrayBarrelItemStepPos  [GamePreferences.instance.levelId][game.currSubLevelId][2];
                        objectName  = game.arrayBarrelObjectName[GamePreferences.instance.levelId][game.currSubLevelId][2];
                        isCalcPos = false;
                        isFix     = false;
                        listData.add(new LevelData(8, posBarrelX1));
                        listData.add(new LevelData(objectName, posX));
                        posX += getObjectWidth(objectName);

                        posBarrelX2 = posX + game.arrayBarrelItemStepPos[GamePreferences.instance.levelId][game.currSubLevelId][3];
                        listData.add(new LevelData(8, posBarrelX2));
                        break;
                }

                // Advanced only here, so each barrel row is used once, at the first object
                // position that reaches it.
                indexBarrel++;
            } else {
                // Men stand in the middle of the gap, the object sits at the gap's end, and posX
                // moves past its width. Example: posX 20, gap 6 and width 3 start the men at 23,
                // put the object at 26 and leave posX at 29.
                addMans(posX + (dObjectX / 2));
                posX += dObjectX;
                listData.add(new LevelData(objectName, posX));
                posX += getObjectWidth(objectName);
            }
        }
    }

    /**
     * Appends a random number of men, between minManCount and maxManCount, starting at posX and
     * stepping right for each man. Their codes are picked by level id, and level ids without a
     * case add none. Returns the x just past the last man: three men from 10 at step 0.3 sit at
     * 10, 10.3 and 10.6, and 10.9 is returned.
     */
    private float addMans(float posX) {
        int names, randCount, limitIndex;
        switch (GamePreferences.instance.levelId) {
            case 0:
                randCount = game.getIntRandom(game.minManCount, game.maxManCount);
                for (int i = 0; i < randCount; i++) {
                    names = 2101;
                    limitIndex = 0;
                    // Redraws while the result is 0. A draw of 1 gives 2102, 2 gives 2103, and
                    // anything else keeps 2101.
                    while (limitIndex == 0) {
                        limitIndex = game.getIntRandom(1, 3);
                    }
                    switch (limitIndex) {
                        case 1:
                            names = 2102;
                            break;
                        case 2:
                            names = 2103;
                            break;
                    }

                    listData.add(new LevelData(names, posX));
                    posX += 0.3f;
                }
                break;
            case 1:
                //рандомное количесто пассажиров
                randCount = game.getIntRandom(game.minManCount, game.maxManCount);

                for (int i = 0; i < randCount; i++) {
                    names = 2101;
                    // Draw from 0 to 100: up to 30 keeps 2101, 31 to 60 gives 2102, 61 to 80 gives
                    // 2203, and above 80 gives 2204.
                    limitIndex = game.getIntRandom(0, 100);
                    if (limitIndex > 30 && limitIndex <= 60) {
                        names = 2102;
                    } else if (limitIndex > 60 && limitIndex <= 80) {
                        names = 2203;
                    } else if (limitIndex > 80) {
                        names = 2204;
                    }

                    listData.add(new LevelData(names, posX));
                    posX += 0.2f;
                }
                break;

            case 2:
                //рандомное количесто пассажиров
                randCount = game.getIntRandom(game.minManCount, game.maxManCount);

                for (int i = 0; i < randCount; i++) {
                    names = 2301;
                    // Only draws above 80 switch to 2101; all others stay 2301.
                    limitIndex = game.getIntRandom(0, 100);
                    if (limitIndex > 80) {
                        names = 2101;
                    }

                    listData.add(new LevelData(names, posX));
                    posX += 0.2f;
                }
                break;

            case 3:
                //рандомное количесто пассажиров
                randCount = game.getIntRandom(game.minManCount, game.maxManCount);

                for (int i = 0; i < randCount; i++) {
                    names = 2101;
                    limitIndex = 0;
                    // Uses the same draw and code mapping as level 0.
                    while (limitIndex == 0) {
                        limitIndex = game.getIntRandom(1, 3);
                    }
                    switch (limitIndex) {
                        case 1:
                            names = 2102;
                            break;
                        case 2:
                            names = 2103;
                            break;
                    }

                    listData.add(new LevelData(names, posX));
                    posX += 0.3f;
                }
                break;

            default:
                break;
        }

        return posX;
    }

    /**
     * Destroys every live body at once, clears the live lists and regenerates the first sub-level
     * from x 0. The atlas width and fixed-gap tables built in init are kept.
     */
    public void restart() {

        for (ObjectItem item : listObjectItem) {
            Body body = item.body;
            body.setActive(false);
            world.destroyBody(body);
        }

        for (ManItem item : listManItem) {
            Body body = item.body;
            body.setActive(false);
            world.destroyBody(body);
        }

        for (BarrelItem item : listBarrelItem) {
            Body body = item.body;
            body.setActive(false);
            world.destroyBody(body);
        }

        listObjectItem.clear();
        listBarrelItem.clear();
        listManItem.clear();
        // Queued bodies are only dropped here, not destroyed; update empties this queue at its end
        // every frame.
        listDeleteBody.clear();

        indexData = 0;
        indexBarrel = 0;

        float posX = 0;
        game.currSubLevelId = 0;

        game.minManCount = game.arrayManCount[GamePreferences.instance.levelId][game.currSubLevelId][0];
        game.maxManCount = game.arrayManCount[GamePreferences.instance.levelId][game.currSubLevelId][1];

        game.currSubLevelLength = game.arraySubLevelLength[GamePreferences.instance.levelId][game.currSubLevelId];
        game.setCurrSubLevelLength();

        initSubLevel(posX);
    }

    //------------------------------------------------------------------------
    // БЛОК: ОБНОВЛЕНИЕ
    //------------------------------------------------------------------------
    public void update(float deltaTime) {
        //создаем объекты
        if (indexData < listData.size) {
            // Spawns at most one plan entry per frame, and only once its x is within
            // SCREEN_LIMIT_WIDTH + 30 ahead of the UFO. indexData advances only for categories 1,
            // 2 and 8, which are objects, men and barrels. An entry of any other category is never
            // consumed and holds back the rest of the plan.
            LevelData data = listData.get(indexData);

            //ограничение на расстояние относительно ufo
            if (data.x < game.ufoPosition.x + Constants.SCREEN_LIMIT_WIDTH + 30) {
                byte number = game.getNumber(data.name);
                switch (number) {
                    case 1:
                        ObjectItem objectItem = new ObjectItem(data.name, data.x, Constants.GROUND_HEIGHT, game, world);
                        listObjectItem.add(objectItem);
                        indexData++;
                        break;
                    case 2:
                        ManItem manItem = new ManItem(data.name, data.x, Constants.GROUND_HEIGHT, game, world);
                        listManItem.add(manItem);
                        indexData++;
                        break;
                    case 8:
                        BarrelItem barrelItem = new BarrelItem(data.name, data.x, Constants.GROUND_HEIGHT, game, world);
                        listBarrelItem.add(barrelItem);
                        indexData++;
                        break;
                }
            }
        }

        // переходим на следующий подуровень
        if (game.totalLevelLength >= game.arraySubLevelLength[GamePreferences.instance.levelId][game.currSubLevelId]) {
            // The sub-level count is the length of the level's sub-level length array. Advancing
            // regenerates the plan 20 ahead of the UFO and restarts indexData. After the last
            // sub-level the game ends and the run's total of men is saved.
            if (game.currSubLevelId + 1 < game.arraySubLevelLength[GamePreferences.instance.levelId].length) {
                game.currSubLevelId++;

                indexData = 0;
                game.minManCount = game.arrayManCount[GamePreferences.instance.levelId][game.currSubLevelId][0];
                game.maxManCount = game.arrayManCount[GamePreferences.instance.levelId][game.currSubLevelId][1];
                game.currSubLevelLength = game.arraySubLevelLength[GamePreferences.instance.levelId][game.currSubLevelId];
                initSubLevel(game.ufoPosition.x + 20);

                if (game.titleCurrSubLevelLength < game.currSubLevelLength) {
                    game.titleCurrSubLevelLength = game.currSubLevelLength;
                }
            } else {
                game.isGameOver = true;
                GamePreferences.instance.totalMans = game.totalMans;
                game.saveGameResult();
            }
        }

        // удаляем первый объект если он вышел за пределы слева
        if (!game.isStopUfo) {
            // Checks only the first, oldest object each frame, so at most one object leaves per
            // frame. Removal follows spawn order.
            Iterator<ObjectItem> objectItemIterator = listObjectItem.iterator();
            if (objectItemIterator.hasNext()) {
                ObjectItem item = objectItemIterator.next();
                if (item.position.x < game.ufoPosition.x - Constants.SCREEN_LIMIT_WIDTH) {
                    Body body = item.body;
                    body.setActive(false);
                    listDeleteBody.add(body);
                    // The body is queued rather than destroyed, so destruction happens after all
                    // loops have finished.
                    listObjectItem.removeValue(item, true);
                }
            }
        }

        // движение людей относительно нло
        for (Iterator<ManItem> manItemIterator = listManItem.iterator(); manItemIterator.hasNext(); ) {
            ManItem item = manItemIterator.next();
            // включаем ПОЛЕТ по горизонтали
            if (item.markX > game.beginMarkX && item.markX < game.endMarkX && game.ufoPosition.y < game.maxAltitude &&
                    game.currFlyManCount < game.limitFlyManCount && !game.isEndBarrel && !item.isFly) {
                // Lift starts when the man's mark lies strictly between the UFO's begin and end
                // marks, the UFO is below maxAltitude, fewer than limitFlyManCount men are flying,
                // and barrel mode has not ended. While the UFO is stopped the man is marked as
                // flying, but he gets no velocity and is not counted.
                item.isFly = true;
                item.velocity.x = 0;
                item.isNoMove = true;
                item.playSoundUp();
                if (!game.isStopUfo) {
                    item.body.setLinearVelocity(game.ufoLinearVelocityX, game.velocityUp);
                    game.currFlyManCount++;
                }
                item.setAngularVelocity();
            }
            // включаем ПАДЕНИЕ по горизонтали
            if (item.isFly && game.ufoPosition.y > game.maxAltitude && !game.isStopUfo) {
                // Once the UFO rises above maxAltitude, every flying man drops at a fixed downward
                // speed of 4 and frees his slot in the flying count.
                item.isFly = false;
                //человек начинает падать вниз
                item.body.setLinearVelocity(game.ufoLinearVelocityX, -4);
                game.currFlyManCount--;
            }
            //спасли чувака
            if (item.isFly && game.ufoPosition.y < game.maxAltitude && !game.isStopUfo) {
                // A flying man above the UFO's y counts as caught. He is removed and his cost is
                // added to the run total, and to likeMans as well when isLike is set.
                if (item.position.y > game.ufoPosition.y) {
                    item.body.setActive(false);
                    listDeleteBody.add(item.body);
                    manItemIterator.remove();
                    //добавляем результат
                    game.currTotalMans += item.cost;
                    //считаем лайки
                    if (GamePreferences.instance.isLike) {
                        game.likeMans += item.cost;
                    }
                    game.currFlyManCount--;
                }
            }
            //удаляем чувака если он вывалился за поле объектов
            if (item.position.x < game.ufoPosition.x - Constants.SCREEN_LIMIT_WIDTH) {
                // Men more than SCREEN_LIMIT_WIDTH behind the UFO are removed without scoring.
                item.body.setActive(false);
                listDeleteBody.add(item.body);
                manItemIterator.remove();
            }
        }

        // Runs after the removal pass, so removed men are not updated.
        for (ManItem item: listManItem) {
            item.update(deltaTime);
        }

        // движение бочек
        if (!game.isStopUfo) {
            // Barrels are lifted and removed only while the UFO moves and barrel mode is active.
            // Unlike men, they have no limit on how many fly at once.
            if (!game.isEndBarrel) {
                for (Iterator<BarrelItem> barrelItemIterator = listBarrelItem.iterator(); barrelItemIterator.hasNext(); ) {
                    BarrelItem item = barrelItemIterator.next();
                    // включаем ПОЛЕТ по горизонтали
                    if (item.markX > game.beginMarkX && item.markX < game.endMarkX && game.ufoPosition.y < game.maxAltitude && !item.isFly) {
                        item.isFly = true;
                        item.isCollisionSound = true;
                        item.body.setLinearVelocity(game.ufoLinearVelocityX, game.velocityUp);
                        item.body.setAngularVelocity(-0.4f);
                        item.playSoundUp();
                    }

                    if (item.isFly && game.ufoPosition.y > game.maxAltitude) {
                        item.isFly = false;
                        //бочка начинает падать вниз
                        item.body.setLinearVelocity(game.ufoLinearVelocityX, -4);
                    }

                    if (item.isFly && game.ufoPosition.y < game.maxAltitude) {
                        if (item.position.y > game.ufoPosition.y) {
                            //вычисляем длину дистанции для считывания результата
                            game.totalBarrelLength = game.ufoPosition.x + game.stepBarrelLength - game.startUfoX;

                            item.body.setActive(false);
                            listDeleteBody.add(item.body);
                            barrelItemIterator.remove();
                        }
                    }

                    if (item.position.x < game.ufoPosition.x - Constants.SCREEN_LIMIT_WIDTH) {
                        item.body.setActive(false);
                        listDeleteBody.add(item.body);
                        barrelItemIterator.remove();
                    }
                }
            }
        }

        // Runs for each remaining barrel even when the movement block above was skipped.
        for (BarrelItem item: listBarrelItem) {
            item.update();
        }

        // Destroys queued bodies one at a time from the front until the queue is empty;
        // removeValue with identity removes exactly that body.
        while (listDeleteBody.size > 0) {
            Body body = listDeleteBody.get(0);
            world.destroyBody(body);
            listDeleteBody.removeValue(body, true);
        }
    }

    //------------------------------------------------------------------------
    // БЛОК: УНИЧТОЖЕНИЕ
    //------------------------------------------------------------------------
    public void dispose() {
        // Releases every live and queued body and empties all lists, including the atlas and
        // fixed-gap tables, which only init builds.
        for (ObjectItem item: listObjectItem) {
            Body body = item.body;
            body.setActive(false);
            world.destroyBody(body);
        }

        for (ManItem item: listManItem) {
            Body body = item.body;
            body.setActive(false);
            world.destroyBody(body);
        }

        for (BarrelItem item: listBarrelItem) {
            Body body = item.body;
            body.setActive(false);
            world.destroyBody(body);
        }

        while (listDeleteBody.size > 0) {
            Body body = listDeleteBody.get(0);
            world.destroyBody(body);
            listDeleteBody.removeValue(body, true);
        }

        listObjectData.clear();
        listData.clear();
        listObjectItem.clear();
        listBarrelItem.clear();
        listManItem.clear();
        listFixData.clear();
        listDeleteBody.clear();
    }

    //------------------------------------------------------------------------
    // БЛОК: ОТРИСОВКА
    //------------------------------------------------------------------------
    public void renderObject(SpriteBatch batch) {
        // Draws only the ground objects; men and barrels are drawn by renderItem.
        for (ObjectItem item: listObjectItem) {
            item.render(batch);
        }
    }

    public void renderItem(SpriteBatch batch) {
        // Barrels are drawn after men, so within one batch they appear on top.
        for (ManItem item: listManItem) {
            item.render(batch);
        }
        for (BarrelItem item: listBarrelItem) {
            item.render(batch);
        }
    }

}
