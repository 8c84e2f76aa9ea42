/*
 * A score scene showing a tie message above a counting score. Each call removes the previous
 * texts, rebuilds both lines, shows the scene and starts counting to maxScore.
 */
package de.seldania.sf3d.ui.jpct.view;

import com.threed.jpct.RGBColor;

import de.seldania.sf3d.R;
import de.seldania.sf3d.app.GameActivity;
import de.seldania.sf3d.ui.jpct.util.TextBlitter;

public class TieGameScene extends ScoreScene {
	
	private Text tieGameMsgText;
	private String tieGameMsg;
	
	public TieGameScene(final GameActivity context, int width, int height) {
		super(context, width, height);
		
		tieGameMsg = context.getString(R.string.tie_game_msg);
	}
	
	/**
	 * Shows the TieGame scene.
	 */
	public void showTieGameScene(int maxScore) {
		String maxScoreMsg = context.getString(R.string.score, maxScore);
		String scoreMsg = context.getString(R.string.score, 0);
		
		if (tieGameMsgText != null) {
			removeChild(tieGameMsgText);
		}
		
		if (scoreText != null) {
			removeChild(scoreText);
		}
		
		// Free height minus both line heights and the 16-pixel gap, halved, centers the block; for
		// example height 480 with lines of 50 gives (480-50-50-16)/2 = 182.
		int posY = (height - TextBlitter.getHeight(font, tieGameMsg) -
			TextBlitter.getHeight(font, maxScoreMsg) - 16) / 2;
		
		tieGameMsgText = new Text(tieGameMsg, (width -
				TextBlitter.getWidth(font, tieGameMsg)) / 2, posY,
				font, RGBColor.WHITE);
		addChild(tieGameMsgText);
		
		posY += TextBlitter.getHeight(font, tieGameMsg) + 16;
		
		// Centered by the width of the final score string, so the left edge stays fixed as the
		// digits grow while counting.
		scoreText = new Text(scoreMsg, (width - TextBlitter.getWidth(font, maxScoreMsg)) / 2, posY,
				font, RGBColor.WHITE);
		addChild(scoreText);

		setVisible(true);
		
		startCounter(maxScore);
	}
}
