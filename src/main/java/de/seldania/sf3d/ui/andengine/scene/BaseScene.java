package de.seldania.sf3d.ui.andengine.scene;

import de.seldania.sf3d.app.ScoreFour3DActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

/**
 * This is the base for full-screen scenes of a fixed width and height. Subclasses run the start
 * and stop animations and report them through the listeners.
 */
public abstract class BaseScene extends Scene {

    /**
     * Animation length is in seconds, as AndEngine modifiers use it.
     */
    protected static final float FADING_ANIMATION_DURATION = 0.6f;

    // ===========================================================
    // Constants
    // ===========================================================

    private static final int GRID_WIDTH = 20;

    private static final int GRID_HEIGHT = 20;

    /**
     * The center grid lines are drawn one unit wider than this.
     */
    private static final int LINE_WIDTH = 1;

    // ===========================================================
    // Fields
    // ===========================================================

    /**
     * The game activity context.
     */
    private ScoreFour3DActivity context;

    /**
     * Width of this scene.
     */
    private float width;

    /**
     * Height of this scene.
     */
    private float height;

    /**
     * A flag indicating that an animation is currently running.
     */
    private boolean animationRunning;

    // ===========================================================
    // Constructors
    // ===========================================================

    /**
     * Creates a new {@code BaseScene} object.
     *
     * @param context           The game activity.
     * @param width             The width of this scene.
     * @param height            The height of this scene.
     * @param backgroundTexture The background texture region.
     */
    public BaseScene(ScoreFour3DActivity context, float width, float height,
                     ITextureRegion backgroundTexture) {
        this.context = context;
        this.width = width;
        this.height = height;

        // Create the background.
        final Sprite wall = new Sprite(0, 0, backgroundTexture, context.getVertexBufferObjectManager()
        ) {
            // Dithering is enabled before the background draws to reduce color banding in the wall
            // texture.
            @Override
            protected void preDraw(GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                // Draw the background dithered.
                pGLState.enableDither();
            }
        };
        // The background is attached in the constructor, before any subclass entity, so it is
        // drawn behind them.
        attachChild(wall);
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public ScoreFour3DActivity getContext() {
        return context;
    }

    /**
     * @return The width of this scene.
     */
    public float getWidth() {
        return width;
    }

    /**
     * @return The height of this scene.
     */
    public float getHeight() {
        return height;
    }

    /**
     * @return {@code true} if an animation is currently running, {@code false} otherwise.
     */
    public boolean isAnimationRunning() {
        return this.animationRunning;
    }

    /**
     * The flag is only stored here. Subclasses set and clear it around their animations.
     */
    protected void setAnimationRunning(boolean animationRunning) {
        this.animationRunning = animationRunning;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    private void drawGrid() {
        // This draws red lines every 20 units across the scene, with the last one below width or
        // height.
        Line line;

        for (int x = 0; x < width; x += GRID_WIDTH) {
            // x is an int compared with a float half. The center line is drawn thicker only when
            // the half is a multiple of 20: a width of 480 thickens 240, but a width of 500 never
            // hits 250.
            if (x == (width / 2)) {
                line = new Line(x, 0, x, height, LINE_WIDTH + 1, context.getVertexBufferObjectManager());
            } else {
                line = new Line(x, 0, x, height, LINE_WIDTH, context.getVertexBufferObjectManager());
            }
            line.setColor(Color.RED);
            attachChild(line);
        }
        for (int y = 0; y < height; y += GRID_HEIGHT) {
            if (y == (height / 2)) {
                line = new Line(0, y, width, y, LINE_WIDTH + 1, context.getVertexBufferObjectManager());
            } else {
                line = new Line(0, y, width, y, LINE_WIDTH, context.getVertexBufferObjectManager());
            }
            line.setColor(Color.RED);
            attachChild(line);
        }
    }

    /**
     * Starts the animation of the scene.
     *
     * @param listener The listener object that is notified when the scene animation is finished.
     */
    public abstract void startScene(StartSceneListener listener);

    /**
     * Stops the animation of the scene.
     *
     * @param listener The listener object that is notified when the scene animation is finished.
     */
    public abstract void stopScene(StopSceneListener listener);

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    /**
     * Interface for complete listener for {@link BaseScene#startScene(StartSceneListener)} method.
     * <p/>
     * The {@link #onSceneStarted()} method is called after the animation of starting the scene is
     * finished.
     */
    public interface StartSceneListener {

        /**
         * Called when the scene has been added.
         */
        public abstract void onSceneStarted();
    }

    /**
     * Interface for complete listener for
     * {@link BaseScene#stopScene(BaseScene.StopSceneListener)} method.
     * <p/>
     * Called when the animation has finished.
     */
    public interface StopSceneListener {

        /**
         * Called when the scene animation is finished.
         */
        public abstract void onSceneStopped();
    }
}
