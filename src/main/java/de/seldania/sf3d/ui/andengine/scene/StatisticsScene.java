/*
 * Shows a statistics table with one row per game mode, an overall row and a score row, and columns
 * for total, won, lost and tied games. The constructor builds every cell as an invisible Text
 * placed one scene height above its resting place. startScene loads the counts from the default
 * SharedPreferences through fillValues, then slides and fades the cells in; stopScene slides and
 * fades them back up. Both animations first drop running modifiers through
 * clearAllEntityModifiers, and each move starts from the text's current y. The cell arrays are
 * indexed by game mode, so the preference arrays and label ids must keep the same order.
 */
package de.seldania.sf3d.ui.andengine.scene;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.seldania.sf3d.R;
import de.seldania.sf3d.app.ScoreFour3DActivity;
import de.seldania.sf3d.app.ScoreFour3DApplication;

import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Class <b>StatisticsScene</b> presents the game statistics per game mode.
 */
public class StatisticsScene extends TextTableScene {

    // ===========================================================
    // Constants
    // ===========================================================

    private static final float GAME_MODE_POS_X = 48;
    /**
     * Left edges of the four numeric columns, each 100 units apart to match ROW_WIDTH; headers and
     * values are centered inside a column rather than placed at this x.
     */
    private static final float TOTAL_POS_X = 348.0f;
    private static final float WON_POS_X = 448.0f;
    private static final float LOST_POS_X = 548.0f;
    private static final float TIE_POS_X = 648.0f;
    /**
     * Vertical step from a header row to the first data row; data rows then advance by
     * TEXT_SPACING. With the resting top of 48, the data rows land at 90, 126, 162, 198 and 234.
     */
    private static final float HEADER_SPACING = 42.0f;
    private static final float TEXT_SPACING = 36.0f;

    /**
     * Column width used for centering: x = column x + (ROW_WIDTH - text width) / 2, so a 40-wide
     * value in the total column sits at 348 + 30 = 378.
     */
    private static final float ROW_WIDTH = 100.0f;

    /**
     * Won-count keys, one per game mode, in the order of the first four GAME_MODE_RES_IDS; its
     * length also sizes the totals array in fillValues and gives the index of the overall row.
     */
    private static final String[] WON_PREFS = {
            ScoreFour3DApplication.PREF_SINGLE_PLAYER_EASY_WON,
            ScoreFour3DApplication.PREF_SINGLE_PLAYER_MEDIUM_WON,
            ScoreFour3DApplication.PREF_SINGLE_PLAYER_HARD_WON,
            ScoreFour3DApplication.PREF_TWO_PLAYER_HOTSEAT_WON,
    };

    /**
     * Lost-count keys, indexed like WON_PREFS; fillValues adds them into totals by the same index,
     * so this array must not be longer than WON_PREFS.
     */
    private static final String[] LOST_PREFS = {
            ScoreFour3DApplication.PREF_SINGLE_PLAYER_EASY_LOST,
            ScoreFour3DApplication.PREF_SINGLE_PLAYER_MEDIUM_LOST,
            ScoreFour3DApplication.PREF_SINGLE_PLAYER_HARD_LOST,
            ScoreFour3DApplication.PREF_TWO_PLAYER_HOTSEAT_LOST,
    };

    /**
     * Tie-count keys, indexed like WON_PREFS and bound by the same length rule.
     */
    private static final String[] TIE_PREFS = {
            ScoreFour3DApplication.PREF_SINGLE_PLAYER_EASY_TIE,
            ScoreFour3DApplication.PREF_SINGLE_PLAYER_MEDIUM_TIE,
            ScoreFour3DApplication.PREF_SINGLE_PLAYER_HARD_TIE,
            ScoreFour3DApplication.PREF_TWO_PLAYER_HOTSEAT_TIE,
    };

    /**
     * Labels of the five rows in the first column: the four game modes, then the overall row,
     * which has no won, lost or tie cells.
     */
    private static final int[] GAME_MODE_RES_IDS = {
            R.string.single_player_easy,
            R.string.single_player_medium,
            R.string.single_player_hard,
            R.string.two_player_hotseat,
            R.string.overall_games,
    };

    // ===========================================================
    // Fields
    // ===========================================================

    protected Text[] gameModeTexts = new Text[5];
    /**
     * Five total cells: one per game mode plus the overall sum at index 4, so it has one more
     * entry than the won, lost and tie arrays.
     */
    protected Text[] totalTexts = new Text[5];
    /**
     * Per-mode cells of the result columns; after fillValues the last entry, for the fourth mode,
     * shows "-" in each of these three arrays.
     */
    protected Text[] wonTexts = new Text[4];
    protected Text[] lostTexts = new Text[4];
    protected Text[] tieTexts = new Text[4];
    /**
     * Column headers; each gets its final text and is centered once in the constructor, and
     * nothing below changes them.
     */
    protected Text gameModeHeaderText;

    /**
     * Label of the score row, placed 6 units below the last game mode label.
     */
    protected Text scoreText;

    protected Text totalHeaderText;

    /**
     * Score value shown in the total column, on the score label's row.
     */
    protected Text scoreValueText;

    protected Text wonHeaderText;

    protected Text lostHeaderText;

    protected Text tieHeaderText;

    // ===========================================================
    // Constructors
    // ===========================================================

    /**
     * Creates a new statistics scene.
     *
     * @param activity          the activity
     * @param width             the scene width
     * @param height            the scene height
     * @param backgroundTexture the background texture
     */
    public StatisticsScene(ScoreFour3DActivity activity, float width, float height, ITextureRegion backgroundTexture) {
        // Each column is built the same way: a header at the hidden top, then its cells stepping
        // down by HEADER_SPACING and TEXT_SPACING; all are attached with alpha 0, so nothing shows
        // until startScene fades them in.
        super(activity, width, height, backgroundTexture);


        // texts start one scene height above their final position
        float posY = -height + 48.0f;

        // Headers and labels are created without an explicit character capacity, unlike the value
        // cells further down.
        this.gameModeHeaderText = new Text(GAME_MODE_POS_X, posY, activity.getStatisticsHeaderFont(), activity.getString(R.string.game_mode_header), activity.getVertexBufferObjectManager());
        this.gameModeHeaderText.setAlpha(0);

        this.attachChild(this.gameModeHeaderText);

        posY += HEADER_SPACING;
        for (int i = 0; i < this.gameModeTexts.length; i++) {
            // Labels are stacked left-aligned at GAME_MODE_POS_X. Index i takes
            // GAME_MODE_RES_IDS[i], so the five-entry array and this loop's length must agree.
            this.gameModeTexts[i] = new Text(GAME_MODE_POS_X, posY, activity.getStatisticsFont(), activity.getString(GAME_MODE_RES_IDS[i]), activity.getVertexBufferObjectManager());
            this.gameModeTexts[i].setAlpha(0);

            this.attachChild(this.gameModeTexts[i]);

            posY += TEXT_SPACING;
        }

        // extra gap before the score row
        posY += 6;

        // With a height of 480, the score label starts at -432 + 42 + 5 * 36 + 6 = -204 and rests
        // at 276 once animated in.
        this.scoreText = new Text(GAME_MODE_POS_X, posY, activity.getStatisticsHeaderFont(), activity.getString(R.string.stat_score), activity.getVertexBufferObjectManager());
        this.scoreText.setAlpha(0);

        this.attachChild(this.scoreText);

        // Each column resets y to the same hidden top, so its header lines up with the game mode
        // header.
        posY = -height + 48.0f;

        this.totalHeaderText = new Text(TOTAL_POS_X, posY, activity.getStatisticsHeaderFont(), activity.getString(R.string.total_header), activity.getVertexBufferObjectManager());
        // The header is built first to learn its width, then moved so it is centered in the
        // 100-wide column.
        this.totalHeaderText.setPosition(TOTAL_POS_X + (ROW_WIDTH - this.totalHeaderText.getWidth()) / 2, posY);
        this.totalHeaderText.setAlpha(0);

        this.attachChild(this.totalHeaderText);

        posY += HEADER_SPACING;
        for (int i = 0; i < this.totalTexts.length; i++) {
            // Value cells reserve room for 10 characters, enough for any non-negative int
            // (2147483647 has 10 digits). The "0" placeholder is replaced and re-centered by
            // fillValues.
            this.totalTexts[i] = new Text(TOTAL_POS_X, posY, activity.getStatisticsFont(), "0", 10, activity.getVertexBufferObjectManager());
            this.totalTexts[i].setAlpha(0);

            this.attachChild(this.totalTexts[i]);

            posY += TEXT_SPACING;
        }

        // Same 6-unit gap as in the label column, which keeps the score value on the score label's
        // row.
        posY += 6;

        this.scoreValueText = new Text(TOTAL_POS_X, posY, activity.getStatisticsHeaderFont(), "0", 10, activity.getVertexBufferObjectManager());
        this.scoreValueText.setAlpha(0);

        this.attachChild(this.scoreValueText);

        posY = -height + 48.0f;

        this.wonHeaderText = new Text(WON_POS_X, posY, activity.getStatisticsHeaderFont(), activity.getString(R.string.won_header), activity.getVertexBufferObjectManager());
        this.wonHeaderText.setPosition(WON_POS_X + (ROW_WIDTH - this.wonHeaderText.getWidth()) / 2, posY);
        this.wonHeaderText.setAlpha(0);

        this.attachChild(this.wonHeaderText);

        posY += HEADER_SPACING;
        for (int i = 0; i < this.wonTexts.length; i++) {
            // Won, lost and tie cells each use their own font. These columns have only four cells,
            // so the overall row stays empty in them.
            this.wonTexts[i] = new Text(WON_POS_X, posY, activity.getStatisticsWonFont(), "0", 10,
                    activity.getVertexBufferObjectManager());
            this.wonTexts[i].setAlpha(0);

            this.attachChild(this.wonTexts[i]);

            posY += TEXT_SPACING;
        }

        posY = -height + 48.0f;

        this.lostHeaderText = new Text(LOST_POS_X, posY, activity.getStatisticsHeaderFont(), activity.getString(R.string.lost_header), activity.getVertexBufferObjectManager());
        this.lostHeaderText.setPosition(LOST_POS_X + (ROW_WIDTH - this.lostHeaderText.getWidth()) / 2, posY);
        this.lostHeaderText.setAlpha(0);

        this.attachChild(this.lostHeaderText);

        posY += HEADER_SPACING;
        for (int i = 0; i < this.lostTexts.length; i++) {
            this.lostTexts[i] = new Text(LOST_POS_X, posY, activity.getStatisticsLostFont(), "0", 10,
                    activity.getVertexBufferObjectManager());
            this.lostTexts[i].setAlpha(0);

            this.attachChild(this.lostTexts[i]);

            posY += TEXT_SPACING;
        }

        posY = -height + 48.0f;

        this.tieHeaderText = new Text(TIE_POS_X, posY, activity.getStatisticsHeaderFont(), activity.getString(R.string.tie_header), activity.getVertexBufferObjectManager());
        this.tieHeaderText.setPosition(TIE_POS_X + (ROW_WIDTH - this.tieHeaderText.getWidth()) / 2, posY);
        this.tieHeaderText.setAlpha(0);

        this.attachChild(this.tieHeaderText);

        posY += HEADER_SPACING;
        for (int i = 0; i < this.tieTexts.length; i++) {
            this.tieTexts[i] = new Text(TIE_POS_X, posY, activity.getStatisticsTieFont(), "0", 10,
                    activity.getVertexBufferObjectManager());
            this.tieTexts[i].setAlpha(0);

            this.attachChild(this.tieTexts[i]);

            posY += TEXT_SPACING;
        }

    }

    // ===========================================================
    // Methods
    // ===========================================================

    private void clearAllEntityModifiers() {
        // Stops every running move and fade before new ones are registered, so an exit animation
        // still in progress cannot act on a text together with a new entry animation. The label
        // and total loops run five times; the others run four times, matching the array sizes.
        final int numOfGameModes = this.gameModeTexts.length;

        this.gameModeHeaderText.clearEntityModifiers();
        for (int i = 0; i < numOfGameModes; i++) {
            this.gameModeTexts[i].clearEntityModifiers();
        }

        this.scoreText.clearEntityModifiers();

        this.totalHeaderText.clearEntityModifiers();
        for (int i = 0; i < numOfGameModes; i++) {
            this.totalTexts[i].clearEntityModifiers();
        }

        this.scoreValueText.clearEntityModifiers();

        this.wonHeaderText.clearEntityModifiers();
        for (int i = 0; i < numOfGameModes - 1; i++) {
            this.wonTexts[i].clearEntityModifiers();
        }

        this.lostHeaderText.clearEntityModifiers();
        for (int i = 0; i < numOfGameModes - 1; i++) {
            this.lostTexts[i].clearEntityModifiers();
        }

        this.tieHeaderText.clearEntityModifiers();
        for (int i = 0; i < numOfGameModes - 1; i++) {
            this.tieTexts[i].clearEntityModifiers();
        }
    }

    /**
     * Reads every count from the default SharedPreferences, using 0 for a missing key, and writes
     * it into its cell. Each cell is re-centered after its text changes, because the width depends
     * on the digits. totals[i] collects won + lost + tie of mode i, including the fourth mode,
     * whose own cells show only "-". For example, 3 won, 2 lost and 1 tie give a total of 6.
     */
    private void fillValues() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());

        int[] totals = new int[WON_PREFS.length];

        int[] wons = new int[WON_PREFS.length];

        for (int i = 0; i < wons.length; i++) {
            wons[i] = pref.getInt(WON_PREFS[i], 0);
            totals[i] += wons[i];

            // the last game mode shows no value of its own
            if (i == wons.length - 1) {
                this.wonTexts[i].setText("-");
            } else {
                this.wonTexts[i].setText(Integer.toString(wons[i]));
            }
            // Centering uses the new width and keeps the current y, so this works whether the text
            // is hidden above the screen or at rest.
            this.wonTexts[i].setPosition(WON_POS_X + (ROW_WIDTH - this.wonTexts[i].getWidth()) / 2, this.wonTexts[i].getY());
        }

        int[] losts = new int[LOST_PREFS.length];

        for (int i = 0; i < losts.length; i++) {
            losts[i] = pref.getInt(LOST_PREFS[i], 0);
            // Indexes totals, which is sized by WON_PREFS, so LOST_PREFS must not be longer.
            totals[i] += losts[i];

            if (i == losts.length - 1) {
                this.lostTexts[i].setText("-");
            } else {
                this.lostTexts[i].setText(Integer.toString(losts[i]));
            }
            this.lostTexts[i].setPosition(LOST_POS_X + (ROW_WIDTH - this.lostTexts[i].getWidth()) / 2, this.lostTexts[i].getY());
        }

        int[] ties = new int[TIE_PREFS.length];

        for (int i = 0; i < ties.length; i++) {
            ties[i] = pref.getInt(TIE_PREFS[i], 0);
            totals[i] += ties[i];

            if (i == ties.length - 1) {
                this.tieTexts[i].setText("-");
            } else {
                this.tieTexts[i].setText(Integer.toString(ties[i]));
            }
            this.tieTexts[i].setPosition(TIE_POS_X + (ROW_WIDTH - this.tieTexts[i].getWidth()) / 2, this.tieTexts[i].getY());
        }

        // Writes each mode's total cell and sums the four per-mode totals into the overall count.
        int overallTotal = 0;
        for (int i = 0; i < totals.length; i++) {
            overallTotal += totals[i];

            this.totalTexts[i].setText(Integer.toString(totals[i]));
            this.totalTexts[i].setPosition(TOTAL_POS_X + (ROW_WIDTH - this.totalTexts[i].getWidth()) / 2, this.totalTexts[i].getY());
        }

        // Index WON_PREFS.length (4) is the fifth total cell, the overall row; for example, mode
        // totals of 6, 0, 10 and 4 show 20 here.
        this.totalTexts[WON_PREFS.length].setText(Integer.toString(overallTotal));
        this.totalTexts[WON_PREFS.length].setPosition(TOTAL_POS_X + (ROW_WIDTH - this.totalTexts[WON_PREFS.length].getWidth()) / 2, this.totalTexts[WON_PREFS.length].getY());

        // The score comes from its own preference key, not from the counts above, and defaults to
        // 0.
        int score = pref.getInt(ScoreFour3DApplication.PREF_SCORE, 0);

        this.scoreValueText.setText(Integer.toString(score));
        this.scoreValueText.setPosition(TOTAL_POS_X + (ROW_WIDTH - this.scoreValueText.getWidth()) / 2, this.scoreValueText.getY());

    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void startScene(final BaseScene.StartSceneListener listener) {
        // fillValues runs first, so each cell already has its final text and centered x before the
        // entry animation reads getX.
        fillValues();

        super.startScene(listener);

        // Cleared after super.startScene and before registering, so each text ends up with only
        // this move and fade.
        clearAllEntityModifiers();

        // Each text moves for 0.6 s from its current y, wherever an earlier animation left it, to
        // its resting y while fading in, with x kept fixed. The targets repeat the constructor
        // layout with a top of 48 instead of -height + 48.
        float posY = 48.0f;

        this.gameModeHeaderText.registerEntityModifier(new ParallelEntityModifier(
                new MoveModifier(0.6f, this.gameModeHeaderText.getX(), this.gameModeHeaderText.getX(), this.gameModeHeaderText.getY(), posY, ANIMATE_IN_EASE),
                new FadeInModifier(0.6f)));

        posY += HEADER_SPACING;
        for (int i = 0; i < this.gameModeTexts.length; i++) {
            this.gameModeTexts[i].registerEntityModifier(new ParallelEntityModifier(
                    new MoveModifier(0.6f, this.gameModeTexts[i].getX(), this.gameModeTexts[i].getX(), this.gameModeTexts[i].getY(), posY, ANIMATE_IN_EASE),
                    new FadeInModifier(0.6f)));

            posY += TEXT_SPACING;
        }

        // Same 6-unit gap as in the constructor; the score label comes to rest at 276.
        posY += 6;

        this.scoreText.registerEntityModifier(new ParallelEntityModifier(
                new MoveModifier(0.6f, this.scoreText.getX(), this.scoreText.getX(), this.scoreText.getY(), posY, ANIMATE_IN_EASE),
                new FadeInModifier(0.6f)));

        posY = 48.0f;

        this.totalHeaderText.registerEntityModifier(new ParallelEntityModifier(
                new MoveModifier(0.6f, this.totalHeaderText.getX(), this.totalHeaderText.getX(), this.totalHeaderText.getY(), posY, ANIMATE_IN_EASE),
                new FadeInModifier(0.6f)));

        posY += HEADER_SPACING;
        for (int i = 0; i < this.totalTexts.length; i++) {
            this.totalTexts[i].registerEntityModifier(new ParallelEntityModifier(
                    new MoveModifier(0.6f, this.totalTexts[i].getX(), this.totalTexts[i].getX(), this.totalTexts[i].getY(), posY, ANIMATE_IN_EASE),
                    new FadeInModifier(0.6f)));
            posY += TEXT_SPACING;
        }

        // Matches the gap above, so the score value comes to rest on the score label's row.
        posY += 6;

        this.scoreValueText.registerEntityModifier(new ParallelEntityModifier(
                new MoveModifier(0.6f, this.scoreValueText.getX(), this.scoreValueText.getX(), this.scoreValueText.getY(), posY, ANIMATE_IN_EASE),
                new FadeInModifier(0.6f)));

        posY = 48.0f;

        this.wonHeaderText.registerEntityModifier(new ParallelEntityModifier(
                new MoveModifier(0.6f, this.wonHeaderText.getX(), this.wonHeaderText.getX(), this.wonHeaderText.getY(), posY, ANIMATE_IN_EASE),
                new FadeInModifier(0.6f)));

        posY += HEADER_SPACING;
        for (int i = 0; i < this.wonTexts.length; i++) {
            this.wonTexts[i].registerEntityModifier(new ParallelEntityModifier(
                    new MoveModifier(0.6f, this.wonTexts[i].getX(), this.wonTexts[i].getX(), this.wonTexts[i].getY(), posY, ANIMATE_IN_EASE),
                    new FadeInModifier(0.6f)));

            posY += TEXT_SPACING;
        }

        posY = 48.0f;

        this.lostHeaderText.registerEntityModifier(new ParallelEntityModifier(
                new MoveModifier(0.6f, this.lostHeaderText.getX(), this.lostHeaderText.getX(), this.lostHeaderText.getY(), posY, ANIMATE_IN_EASE),
                new FadeInModifier(0.6f)));

        posY += HEADER_SPACING;
        for (int i = 0; i < this.lostTexts.length; i++) {
            this.lostTexts[i].registerEntityModifier(new ParallelEntityModifier(
                    new MoveModifier(0.6f, this.lostTexts[i].getX(), this.lostTexts[i].getX(), this.lostTexts[i].getY(), posY, ANIMATE_IN_EASE),
                    new FadeInModifier(0.6f)));

            posY += TEXT_SPACING;
        }

        posY = 48.0f;

        this.tieHeaderText.registerEntityModifier(new ParallelEntityModifier(
                new MoveModifier(0.6f, this.tieHeaderText.getX(), this.tieHeaderText.getX(), this.tieHeaderText.getY(), posY, ANIMATE_IN_EASE),
                new FadeInModifier(0.6f)));

        posY += HEADER_SPACING;
        for (int i = 0; i < this.tieTexts.length; i++) {
            this.tieTexts[i].registerEntityModifier(new ParallelEntityModifier(
                    new MoveModifier(0.6f, this.tieTexts[i].getX(), this.tieTexts[i].getX(), this.tieTexts[i].getY(), posY, ANIMATE_IN_EASE),
                    new FadeInModifier(0.6f)));

            posY += TEXT_SPACING;
        }
    }

    /**
     * Reverses startScene: after super.stopScene, each text moves for 0.6 s from its current y
     * back to the hidden layout one scene height up and fades out, so the next startScene starts
     * from where the constructor placed it.
     */
    @Override
    public void stopScene(final BaseScene.StopSceneListener listener) {
        super.stopScene(listener);

        clearAllEntityModifiers();

        // Takes the hidden top from getHeight(), the scene's current height, and repeats the
        // constructor's -height + 48 layout.
        float posY = -getHeight() + 48.0f;

        this.gameModeHeaderText.registerEntityModifier(new ParallelEntityModifier(
                new MoveModifier(0.6f, this.gameModeHeaderText.getX(), this.gameModeHeaderText.getX(), this.gameModeHeaderText.getY(), posY, ANIMATE_OUT_EASE),
                new FadeOutModifier(0.6f)));

        posY += HEADER_SPACING;
        for (int i = 0; i < this.gameModeTexts.length; i++) {
            this.gameModeTexts[i].registerEntityModifier(new ParallelEntityModifier(
                    new MoveModifier(0.6f, this.gameModeTexts[i].getX(), this.gameModeTexts[i].getX(), this.gameModeTexts[i].getY(), posY, ANIMATE_OUT_EASE),
                    new FadeOutModifier(0.6f)));

            posY += TEXT_SPACING;
        }

        posY += 6;

        this.scoreText.registerEntityModifier(new ParallelEntityModifier(
                new MoveModifier(0.6f, this.scoreText.getX(), this.scoreText.getX(), this.scoreText.getY(), posY, ANIMATE_OUT_EASE),
                new FadeOutModifier(0.6f)));

        posY = -getHeight() + 48.0f;

        this.totalHeaderText.registerEntityModifier(new ParallelEntityModifier(
                new MoveModifier(0.6f, this.totalHeaderText.getX(), this.totalHeaderText.getX(), this.totalHeaderText.getY(), posY, ANIMATE_OUT_EASE),
                new FadeOutModifier(0.6f)));

        posY += HEADER_SPACING;
        for (int i = 0; i < this.totalTexts.length; i++) {
            this.totalTexts[i].registerEntityModifier(new ParallelEntityModifier(
                    new MoveModifier(0.6f, this.totalTexts[i].getX(), this.totalTexts[i].getX(), this.totalTexts[i].getY(), posY, ANIMATE_OUT_EASE),
                    new FadeOutModifier(0.6f)));

            posY += TEXT_SPACING;
        }

        // Same 6-unit gap, so the score value returns to the hidden score row.
        posY += 6;

        this.scoreValueText.registerEntityModifier(new ParallelEntityModifier(
                new MoveModifier(0.6f, this.scoreValueText.getX(), this.scoreValueText.getX(), this.scoreValueText.getY(), posY, ANIMATE_OUT_EASE),
                new FadeOutModifier(0.6f)));

        posY = -getHeight() + 48.0f;

        this.wonHeaderText.registerEntityModifier(new ParallelEntityModifier(
                new MoveModifier(0.6f, this.wonHeaderText.getX(), this.wonHeaderText.getX(), this.wonHeaderText.getY(), posY, ANIMATE_OUT_EASE),
                new FadeOutModifier(0.6f)));

        posY += HEADER_SPACING;
        for (int i = 0; i < this.wonTexts.length; i++) {
            this.wonTexts[i].registerEntityModifier(new ParallelEntityModifier(
                    new MoveModifier(0.6f, this.wonTexts[i].getX(), this.wonTexts[i].getX(), this.wonTexts[i].getY(), posY, ANIMATE_OUT_EASE),
                    new FadeOutModifier(0.6f)));

            posY += TEXT_SPACING;
        }

        posY = -getHeight() + 48.0f;

        this.lostHeaderText.registerEntityModifier(new ParallelEntityModifier(
                new MoveModifier(0.6f, this.lostHeaderText.getX(), this.lostHeaderText.getX(), this.lostHeaderText.getY(), posY, ANIMATE_OUT_EASE),
                new FadeOutModifier(0.6f)));

        posY += HEADER_SPACING;
        for (int i = 0; i < this.lostTexts.length; i++) {
            this.lostTexts[i].registerEntityModifier(new ParallelEntityModifier(
                    new MoveModifier(0.6f, this.lostTexts[i].getX(), this.lostTexts[i].getX(), this.lostTexts[i].getY(), posY, ANIMATE_OUT_EASE),
                    new FadeOutModifier(0.6f)));

            posY += TEXT_SPACING;
        }

        posY = -getHeight() + 48.0f;

        this.tieHeaderText.registerEntityModifier(new ParallelEntityModifier(
                new MoveModifier(0.6f, this.tieHeaderText.getX(), this.tieHeaderText.getX(), this.tieHeaderText.getY(), posY, ANIMATE_OUT_EASE),
                new FadeOutModifier(0.6f)));

        posY += HEADER_SPACING;
        for (int i = 0; i < this.tieTexts.length; i++) {
            this.tieTexts[i].registerEntityModifier(new ParallelEntityModifier(
                    new MoveModifier(0.6f, this.tieTexts[i].getX(), this.tieTexts[i].getX(), this.tieTexts[i].getY(), posY, ANIMATE_OUT_EASE),
                    new FadeOutModifier(0.6f)));

            posY += TEXT_SPACING;
        }
    }

}
