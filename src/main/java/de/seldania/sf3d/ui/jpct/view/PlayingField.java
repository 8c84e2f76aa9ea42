/*
 * Holds the jPCT 3D board: a world with a loaded board model, a grid of rods with invisible pick
 * targets, and sphere beads at grid coordinates, all children of one dummy object that rotate and
 * translate move together. Touch deltas stored through setTouchX and setTouchY are applied and
 * cleared by the next draw. draw also makes the winning beads set by setWinner blink, renders the
 * world, and overlays two player boxes with names and optional timers. reset rebuilds the beads
 * from a Game, and pause and resume only gate the blinking.
 */
package de.seldania.sf3d.ui.jpct.view;

import android.os.SystemClock;

import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Light;
import com.threed.jpct.Loader;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;

import de.seldania.sf3d.app.GameActivity;
import de.seldania.sf3d.model.Field;
import de.seldania.sf3d.model.Game;
import de.seldania.sf3d.model.Player;
import de.seldania.sf3d.ui.jpct.font.Font;
import de.seldania.sf3d.ui.jpct.font.FontManager;
import de.seldania.sf3d.ui.jpct.util.TextBlitter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

public class PlayingField {
  private static final int BACKGROUND_MARGIN_X = 10;
  private static final int BACKGROUND_MARGIN_Y = 10;

  private static final int TEXT_MARGIN_X = 10;
  private static final int TEXT_MARGIN_Y = 40;
  private static final int TIMER_MARGIN_Y = 80;

  /**
   * World coordinates for grid indices 0 to 3 on each axis; Y falls from 15 to -15 as its index
   * grows.
   */
  private static final float X[] = { -19, -6, 6, 19 };
  private static final float Y[] = { 15, 5, -5, -15 };
  private static final float Z[] = { -19, -6, 6, 19 };

  private static final RGBColor TEXT_COLOR = new RGBColor(83, 83, 83);

  private Camera camera;
  private Player winner;
  private Collection<Field[]> winningFieldsList;
  /**
   * Time of the last blink toggle, in elapsedRealtime milliseconds; red tells whether the winning
   * beads currently show the "red" texture.
   */
  private long time;
  private boolean red;
  /**
   * Indexed by grid x, y, z; a null entry means no bead is at that position.
   */
  private Object3D[][][] beads = new Object3D[Game.SIZE][Game.SIZE][Game.SIZE];
  private Object3D[][] handlers = new Object3D[Game.SIZE][Game.SIZE];
  /**
   * Dummy parent of every board object, so rotating or translating it moves the whole board.
   */
  private Object3D playingField;
  private Light sun;
  /**
   * Read only by the blink check in draw, so pausing stops blinking but not rendering or touch
   * rotation.
   */
  private boolean running = true;
  private World world;
  private float touchX;
  private float touchY;
  private String player1Name;
  private String player2Name;
  private String player1Timer;
  private String player2Timer;
  private boolean player1TimerVisible;
  private boolean player2TimerVisible;

  private GameActivity context;
  private String texture;
  private boolean showPlayerFields;
  private Font playerNameFont;
  private Font timerFont;

  /**
   * Source values are pixel regions of the "playerBox" texture; destination sizes are those
   * regions scaled to the screen.
   */
  private int playerFieldSrcWidth;
  private int playerFieldSrcHeight;
  private int playerFieldDestWidth;
  private int playerFieldDestHeight;
  private int player1FieldSrcX;
  private int player1FieldSrcY;
  private int player1FieldDestX;
  private int player1FieldDestY;
  private int player2FieldSrcX;
  private int player2FieldSrcY;
  private int player2FieldDestX;
  private int player2FieldDestY;

  public PlayingField(GameActivity context, String texture) {
    this(context, texture, true);
  }

  public PlayingField(GameActivity context, String texture,
      boolean showPlayerFields) {
    this.context = context;
    this.texture = texture;
    this.showPlayerFields = showPlayerFields;

    // fonts
    playerNameFont = FontManager.getInstance().getFont(context,
        (int) (24.0 * context.getScaleX()));
    timerFont = FontManager.getInstance().getFont(context,
        (int) (20.0 * context.getScaleX()));

    // player field geometry and coords
    playerFieldSrcWidth = 240;
    playerFieldSrcHeight = 128;
    // At scale factors 1.5 and 1.25, the 240 by 128 region is drawn 360 by 160.
    playerFieldDestWidth = (int) (playerFieldSrcWidth * context.getScaleX());
    playerFieldDestHeight = (int) (playerFieldSrcHeight * context.getScaleY());

    player1FieldSrcX = 0;
    // Player 1's box starts at source row 129 and player 2's at row 1, both 128 rows high.
    player1FieldSrcY = 128 + 1;
    player1FieldDestX = (int) (BACKGROUND_MARGIN_X * context.getScaleX());
    player1FieldDestY = (int) (BACKGROUND_MARGIN_Y * context.getScaleY());

    player2FieldSrcX = 0;
    player2FieldSrcY = 1;
    // Right-aligns the second box: on a screen 1280 wide at scale 1, x = 1280 - (240 + 10) * 1 =
    // 1030.
    player2FieldDestX = (int) (context.getWidth() - (playerFieldSrcWidth + BACKGROUND_MARGIN_X)
        * context.getScaleX());
    player2FieldDestY = (int) (BACKGROUND_MARGIN_Y * context.getScaleY());

    // initializes the jpct playing field scene
    init();
  }

  public Camera getCamera() {
    return camera;
  }

  public World getWorld() {
    return world;
  }

  public void setTouchY(float touchY) {
    this.touchY = touchY;
  }

  public void setTouchX(float touchX) {
    this.touchX = touchX;
  }

  public void pause() {
    running = false;
  }

  public void resume() {
    running = true;
  }

  private void init() {
    world = new World();
    world.setAmbientLight(100, 100, 100);
    sun = new Light(world);
    sun.setIntensity(250, 250, 250);

    playingField = Object3D.createDummyObj();
    playingField.build();

    Object3D ground = null;
    try {
      ground = loadModel("board.3ds", 1f);
    } catch (IOException e) {
      e.printStackTrace();
    }

    ground.translate(0, 23, 0);
    ground.setTexture(texture + "Board");
    ground.strip();
    playingField.addChild(ground);
    world.addObject(ground);

    for (int i = 0; i < Game.SIZE; i++) {
      for (int j = 0; j < Game.SIZE; j++) {
        addCylinder(i, j);
      }
    }

    camera = world.getCamera();
    // The camera backs off 120 units and aims at the board centre; the light is then placed 200
    // units from that centre on both y and z.
    camera.moveCamera(Camera.CAMERA_MOVEOUT, 120);
    camera.lookAt(playingField.getTransformedCenter());

    SimpleVector sv = new SimpleVector();
    sv.set(playingField.getTransformedCenter());
    sv.y -= 200;
    sv.z -= 200;
    sun.setPosition(sv);
    MemoryHelper.compact();
  }

  /**
   * Opens a 3DS asset and merges all its parts into one object, rebuilding after each merge. Each
   * part is centred at the origin and gets a -90 degree turn about X (-0.5 * pi) baked into its
   * mesh, and its rotation matrix is reset so the turn is not applied a second time. An
   * IOException from opening the asset goes to the caller.
   */
  private Object3D loadModel(String filename, float scale) throws IOException {
    InputStream stream = context.getAssets().open(filename);
    Object3D[] model = Loader.load3DS(stream, scale);
    Object3D o3d = new Object3D(0);
    for (int i = 0; i < model.length; i++) {
      Object3D temp = model[i];
      temp.setCenter(SimpleVector.ORIGIN);
      temp.calcTextureWrapSpherical();
      temp.rotateX((float) (-.5f * Math.PI));
      temp.rotateMesh();
      temp.setRotationMatrix(new Matrix());
      o3d = Object3D.mergeObjects(o3d, temp);
      o3d.build();
    } // for ... load all model parts

    return o3d;
  }

  /**
   * Builds the fixed rod at grid (i, j) and a flat pick target 21 units lower on y at the same x
   * and z; the target starts with the "opaque" texture and transparency 0.
   */
  private void addCylinder(int i, int j) {
    float x = X[i];
    float z = Z[j];
    Object3D cylinder = Primitives.getCylinder(8, 1f, 20);
    cylinder.translate(x, -0, z);
    cylinder.calcTextureWrapSpherical();
    cylinder.setTexture(texture + "Board");
    cylinder.build();
    cylinder.strip();
    playingField.addChild(cylinder);
    world.addObject(cylinder);

    Object3D handler = Primitives.getCylinder(8, 4f, 1);
    // COLLISION_CHECK_OTHERS makes this target something that other objects' or rays' collision
    // checks can hit.
    handler.setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
    handler.translate(x, -21, z);
    // The empty string forces string concatenation, so i = 1 and j = 2 give the name "12" rather
    // than the sum 3.
    handler.setName(i + "" + j);
    handler.setTexture("opaque");
    handler.setTransparency(0);
    handler.build();
    playingField.addChild(handler);
    world.addObject(handler);
    handlers[i][j] = handler;
  }

  /**
   * Gives the target at (i, j) the "red" texture at transparency 5 and rebuilds it; hideHandler
   * restores "opaque" at 0.
   */
  public void showHandler(int i, int j) {
    handlers[i][j].setTexture("red");
    handlers[i][j].setTransparency(5);
    handlers[i][j].build();
  }

  public void hideHandler(int i, int j) {
    handlers[i][j].setTexture("opaque");
    handlers[i][j].setTransparency(0);
    handlers[i][j].build();
  }

  public void nextTurn(Player currentPlayer) {
  }

  /**
   * Hides both timers and removes every bead from the dummy parent and the world, then replaces
   * the array. With a game, a bead is added for each field that has a player and the names are
   * copied from its first two players; with null the board is left empty and the names are kept.
   * The winner is cleared and running set again.
   */
  public void reset(Game game) {
    // hide timers
    setPlayer1TimerVisible(false);
    setPlayer2TimerVisible(false);

    int i, j, k;
    for (i = 0; i < Game.SIZE; i++) {
      for (j = 0; j < Game.SIZE; j++) {
        for (k = 0; k < Game.SIZE; k++) {
          Object3D ball = beads[i][j][k];
          if (ball != null) {
            playingField.removeChild(ball);
            world.removeObject(ball);
          }
        }
      }
    }

    beads = new Object3D[Game.SIZE][Game.SIZE][Game.SIZE];

    if (game != null) {
      for (i = 0; i < Game.SIZE; i++) {
        for (j = 0; j < Game.SIZE; j++) {
          for (k = 0; k < Game.SIZE; k++) {
            Field field = game.getField(i, j, k);
            if (field.getPlayer() != null) {
              addBead(field);
            }
          }
        }
      }

      player1Name = game.getPlayers()[0].getName();
      player2Name = game.getPlayers()[1].getName();
    }

    running = true;
    winner = null;
    winningFieldsList = null;
  }

  public void addBead(int x, int y, int z, String color) {
    Object3D bead = Primitives.getSphere(12, 5f);
    bead.translate(X[x], Y[y], Z[z]);
    bead.calcTextureWrapSpherical();
    // The texture name is the board texture prefix plus the colour id, the same name the blink
    // code restores.
    bead.setTexture(texture + color);
    bead.build();
    bead.strip();
    playingField.addChild(bead);
    world.addObject(bead);
    beads[x][y][z] = bead;
  }

  public void addBead(Field field) {
    // Reads the field's player, so the field must have one.
    addBead(field.getX(), field.getY(), field.getZ(), field.getPlayer()
        .getColor().getId());
  }

  public void setWinner(Player winner, Collection<Field[]> winningFieldsList) {
    this.winner = winner;
    this.winningFieldsList = winningFieldsList;
  }

  public void rotate(float x, float y, float z) {
    playingField.rotateX(x);
    playingField.rotateY(y);
    playingField.rotateZ(z);
  }

  public void translate(float x, float y, float z) {
    playingField.translate(x, y, z);
  }

  public void draw(FrameBuffer buffer) {
    try {
      // let the winning beads blink once per second
      if (running && winner != null && winningFieldsList != null
          && SystemClock.elapsedRealtime() - time >= 1000) {
        time = SystemClock.elapsedRealtime();
        for (Field[] winningFields : winningFieldsList) {
          for (Field winningField : winningFields) {
            // When red is set, the beads get their player's colour texture back, otherwise "red".
            // The flag flips only after every winning line is updated, so all of those beads
            // alternate in step.
            if (red) {
              beads[winningField.getX()][winningField.getY()][winningField
                  .getZ()].setTexture(texture
                  + winningField.getPlayer().getColor().getId());
            } else {
              beads[winningField.getX()][winningField.getY()][winningField
                  .getZ()].setTexture("red");
            }
          }
        }

        red = !red;
      }

      // Touch y turns the board about the Y axis and touch x about the X axis; zeroing each delta
      // makes it apply only once.
      if (touchY != 0f) {
        playingField.rotateY(touchY);
        touchY = 0f;
      }
      if (touchX != 0f) {
        playingField.rotateX(touchX);
        touchX = 0f;
      }

      // renderScene precedes draw each frame, as jPCT requires; the 2D overlays follow so they
      // appear over the 3D scene.
      world.renderScene(buffer);
      world.draw(buffer);

      if (showPlayerFields) {
        // player box
        buffer.blit(TextureManager.getInstance().getTexture("playerBox"),
            player1FieldSrcX, player1FieldSrcY, player1FieldDestX,
            player1FieldDestY, playerFieldSrcWidth, playerFieldSrcHeight,
            playerFieldDestWidth, playerFieldDestHeight, 100,
            false);
        buffer.blit(TextureManager.getInstance().getTexture("playerBox"),
            player2FieldSrcX, player2FieldSrcY, player2FieldDestX,
            player2FieldDestY, playerFieldSrcWidth, playerFieldSrcHeight,
            playerFieldDestWidth, playerFieldDestHeight, 100,
            false);

        // player 1 name
        int player1NameX = (int) (BACKGROUND_MARGIN_X * context.getScaleX() + (playerFieldSrcWidth
            * context.getScaleX() - TextBlitter.getWidth(playerNameFont,
            player1Name)) / 2.0);
        int player1NameY = (int) (TEXT_MARGIN_Y * context.getScaleY());
        TextBlitter.blitText(playerNameFont, buffer, player1Name,
            player1NameX, player1NameY, TEXT_COLOR);

        // player 2 name
        int player2NameX = context.getWidth()
            - (int) ((playerFieldSrcWidth + BACKGROUND_MARGIN_X)
                * context.getScaleX() - (playerFieldSrcWidth
                * context.getScaleX() - TextBlitter.getWidth(playerNameFont,
                player2Name)) / 2.0);
        int player2NameY = (int) (TEXT_MARGIN_Y * context.getScaleY());
        TextBlitter.blitText(playerNameFont, buffer, player2Name,
            player2NameX, player2NameY, TEXT_COLOR);

        // player 1 timer
        if (player1TimerVisible) {
          // Same centring as the name, but with the timer font and the TIMER_MARGIN_Y row.
          int player1TimerX = (int) (BACKGROUND_MARGIN_X
              * context.getScaleX() + (playerFieldSrcWidth
              * context.getScaleX() - TextBlitter.getWidth(timerFont,
              player1Timer)) / 2.0);
          int player1TimerY = (int) (TIMER_MARGIN_Y * context.getScaleY());
          TextBlitter.blitText(timerFont, buffer, player1Timer, player1TimerX,
              player1TimerY, TEXT_COLOR);
        }

        // player 2 timer
        if (player2TimerVisible) {
          int player2TimerX = context.getWidth()
              - (int) ((playerFieldSrcWidth + BACKGROUND_MARGIN_X)
                  * context.getScaleX() - (playerFieldSrcWidth
                  * context.getScaleX() - TextBlitter.getWidth(timerFont,
                  player2Timer)) / 2.0);
          int player2TimerY = (int) (TIMER_MARGIN_Y * context.getScaleY());
          TextBlitter.blitText(timerFont, buffer, player2Timer, player2TimerX,
              player2TimerY, TEXT_COLOR);
        }
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
  }

  public void setPlayer1Name(String player1Name) {
    this.player1Name = player1Name;
  }

  public void setPlayer2Name(String player2Name) {
    this.player2Name = player2Name;
  }

  /**
   * Converts milliseconds to whole seconds, then to zero-padded minutes and seconds: 125400 ms
   * gives 125 s and "02:05". Minutes have no cap, so 3725000 ms gives "62:05".
   */
  public void setPlayer1Timer(long time) {
    long sec = time / 1000;
    player1Timer = String.format("%02d", sec / 60) + ":"
        + String.format("%02d", sec % 60);
  }

  public void setPlayer2Timer(long time) {
    long sec = time / 1000;
    player2Timer = String.format("%02d", sec / 60) + ":"
        + String.format("%02d", sec % 60);
  }

  public boolean isPlayer1TimerVisible() {
    return player1TimerVisible;
  }

  public void setPlayer1TimerVisible(boolean player1TimerVisible) {
    this.player1TimerVisible = player1TimerVisible;
  }

  public boolean isPlayer2TimerVisible() {
    return player2TimerVisible;
  }

  public void setPlayer2TimerVisible(boolean player2TimerVisible) {
    this.player2TimerVisible = player2TimerVisible;
  }
}
