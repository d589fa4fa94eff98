/*
 * Animates and draws a teleport as two mirrored boxes, two mirrored lights and an optional back
 * sprite, all placed around the item's position. startActivationAnimation and
 * startDeactivationAnimation slide the boxes between 24 and 48 units from the centre. setLightsOn
 * fades the lights in or out. update advances whichever of these animations is running, each
 * lasting 0.16 seconds. Both animations share one elapsed-time counter, so starting one restarts
 * the timing of the other. Red teleports keep a linked teleport address.
 */
package com.torrofen.sbs2.game;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torrofen.sbs2.Assets;
import com.torrofen.sbs2.util.TiledSprite;

public class Teleport extends GameItem {

    /**
     * Horizontal offsets of each box from the centre, with the boxes closed and fully opened.
     */
    protected static final float DISTATION_CLOSED = 24;
    protected static final float DISTATION_OPENED = 48;
    protected static final float moveDuration = 0.30f;
    private static final float duration = 0.16f;
    protected final boolean isRed;
    /**
     * Zero for any non-red teleport, whatever link value was passed in.
     */
    protected final int nextTeleportAddr;
    protected TiledSprite leftBox;
    protected float boxHalfWidth;
    protected float boxHalfHeight;
    protected TiledSprite rightBox;
    protected Sprite leftLight;
    protected float lightHalfWidth;
    protected float lightHalfHeight;
    protected Sprite rightLight;
    protected boolean isBack;
    protected Sprite back;
    protected float backHalfWidth;
    protected float backHalfHeight;
    protected boolean isBusy;
    protected boolean isCurrent;
    private boolean activationAnimation;
    private boolean lightAnimation;
    /**
     * Shared by the box slide and the light fade, and reset by every start method.
     */
    private float secondsElapsed;
    /**
     * X coordinates that the box slide interpolates between.
     */
    private float fromL;
    private float fromR;
    private float toL;
    private float toR;
    /**
     * Target state of the current fade. lights decides whether the light sprites are drawn at all.
     */
    private boolean lightsAnimationOn;
    private boolean lights;

    public Teleport(float pX, float pY, GameItemDef.ItemType type, int linkedTeleportAddr, int additional, Assets assets) {
        super(pX, pY);

        isRed = type == GameItemDef.ItemType.ITEM_TELEPORT_RED;
        nextTeleportAddr = isRed ? linkedTeleportAddr : 0;

        leftBox = new TiledSprite(isRed ? assets.teleportRedTiledTextureRegion : assets.teleportTiledTextureRegion);
        boxHalfWidth = leftBox.getWidth() / 2;
        boxHalfHeight = leftBox.getHeight() / 2;
        // Boxes start closed, each centred DISTATION_CLOSED units to one side of x.
        leftBox.setPosition(x - DISTATION_CLOSED - boxHalfWidth, y - boxHalfHeight);

        rightBox = new TiledSprite(isRed ? assets.teleportRedTiledTextureRegion : assets.teleportTiledTextureRegion);
        rightBox.setPosition(x + DISTATION_CLOSED - boxHalfWidth, y - boxHalfHeight);
        // Horizontal mirroring, so the right box faces the left one.
        rightBox.setScale(-1, 1);

        leftLight = new Sprite(assets.teleportLightTextureRegion);
        lightHalfWidth = leftLight.getWidth() / 2;
        lightHalfHeight = leftLight.getHeight() / 2;
        // The light's pivot sits 6% of its half-width in from its left edge. That pivot is placed
        // at the opened distance, so mirroring the right light flips it about that point.
        leftLight.setPosition(x - DISTATION_OPENED - 0.06f * lightHalfWidth, y - lightHalfHeight);
        leftLight.setOrigin(0.06f * lightHalfWidth, lightHalfHeight);

        rightLight = new Sprite(assets.teleportLightTextureRegion);
        rightLight.setPosition(x + DISTATION_OPENED - 0.06f * lightHalfWidth, y - lightHalfHeight);
        rightLight.setOrigin(0.06f * lightHalfWidth, lightHalfHeight);
        rightLight.setScale(-1, 1);

        if (additional > 0) {
            isBack = true;
            back = new Sprite(assets.teleportBackTextureRegion);
            backHalfWidth = back.getWidth() / 2;
            backHalfHeight = back.getHeight() / 2;
            // Horizontally centred, with the bottom five half-heights below y. For example, a
            // height of 20 puts the bottom at y-50 and the centre at y-40.
            back.setPosition(x - backHalfWidth, y - backHalfHeight * 5);
        }
    }

    public GameItemDef.ItemType getType() {
        return isRed ? GameItemDef.ItemType.ITEM_TELEPORT_RED : GameItemDef.ItemType.ITEM_TELEPORT;
    }

    public int getNextTeleportAddr() {
        return nextTeleportAddr;
    }

    public void setBusy(boolean pIsBusy) {
        isBusy = pIsBusy;
    }

    public boolean isBusy() {
        return isBusy;
    }

    public void setCurrent(boolean pIsCurrent) {
        if (pIsCurrent != isCurrent) {
            isCurrent = pIsCurrent;
            // Frame 1 shows the current state and frame 0 the idle state. Frames change only when
            // the flag actually changes.
            leftBox.setCurrentFrame(isCurrent ? 1 : 0);
            rightBox.setCurrentFrame(isCurrent ? 1 : 0);
        }
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setLightsOn(boolean on) {
        lightsAnimationOn = on;
        secondsElapsed = 0;
        lightAnimation = true;
        // Lights become drawable at once, so a fade-in is visible. After a fade-out they stay
        // drawn at alpha 0 until a box animation finishes and copies lightsAnimationOn into
        // lights.
        lights = true;
    }

    public void startActivationAnimation() {
        fromL = x - DISTATION_CLOSED - boxHalfWidth;
        toL = x - DISTATION_OPENED - boxHalfWidth;
        fromR = x + DISTATION_CLOSED - boxHalfWidth;
        toR = x + DISTATION_OPENED - boxHalfWidth;
        secondsElapsed = 0;
        activationAnimation = true;
    }

    public void startDeactivationAnimation() {
        fromL = x - DISTATION_OPENED - boxHalfWidth;
        toL = x - DISTATION_CLOSED - boxHalfWidth;
        fromR = x + DISTATION_OPENED - boxHalfWidth;
        toR = x + DISTATION_CLOSED - boxHalfWidth;
        secondsElapsed = 0;
        activationAnimation = true;
    }

    public void update(float delta) {
        if (activationAnimation) {
            secondsElapsed += delta;

            if (secondsElapsed >= duration) {
                leftBox.setX(toL);
                rightBox.setX(toR);
                // Light visibility takes the last requested state only when the slide ends.
                lights = lightsAnimationOn;
                activationAnimation = false;
            } else {
                // Linear blend. At 0.08 of 0.16 seconds, z is 0.5, and the opening left box sits
                // at x-36-boxHalfWidth.
                float z = secondsElapsed / duration;
                leftBox.setX(fromL * (1 - z) + toL * z);
                rightBox.setX(fromR * (1 - z) + toR * z);
            }
        }

        if (lightAnimation) {
            secondsElapsed += delta;

            if (secondsElapsed >= duration) {
                leftLight.setColor(1, 1, 1, lightsAnimationOn ? 1 : 0);
                rightLight.setColor(1, 1, 1, lightsAnimationOn ? 1 : 0);
                lightAnimation = false;
            } else {
                float z = secondsElapsed / duration;
                // When fading out, z is inverted, so alpha runs from 1 down to 0.
                z = lightsAnimationOn ? z : 1 - z;
                leftLight.setColor(1, 1, 1, z);
                rightLight.setColor(1, 1, 1, z);
            }
        }
    }

    public void draw(SpriteBatch spriteBatch) {

        leftBox.draw(spriteBatch);
        rightBox.draw(spriteBatch);

        if (lights) {
            leftLight.draw(spriteBatch);
            rightLight.draw(spriteBatch);
        }

        // The back is drawn last, so it overlaps the boxes and lights where they meet.
        if (isBack) {
            back.draw(spriteBatch);
        }

    }

}
