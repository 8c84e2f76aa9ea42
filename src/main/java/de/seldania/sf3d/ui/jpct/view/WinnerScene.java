/*
 * A score scene showing a title and a message above a counting score. showWinnerScene removes any
 * previous texts, rebuilds the three lines, makes the scene visible and starts counting from zero
 * to maxScore.
 */
package de.seldania.sf3d.ui.jpct.view;

import com.threed.jpct.RGBColor;

import de.seldania.sf3d.R;
import de.seldania.sf3d.app.GameActivity;
import de.seldania.sf3d.ui.jpct.util.TextBlitter;

public class WinnerScene extends ScoreScene {

	private Text winnerTitleText;
	private Text winnerMsgText;
	
	public WinnerScene(final GameActivity context, int width, int height) {
		super(context, width, height);
	}
	
	/**
	 * Shows the Winner scene.
	 */
	public void showWinnerScene(String winnerTitle, String winnerMsg, int maxScore) {
		String maxScoreMsg = context.getString(R.string.score, maxScore);
		String scoreMsg = context.getString(R.string.score, 0);
		
		if (winnerTitleText != null) {
			removeChild(winnerTitleText);
		}
		
		if (winnerMsgText != null) {
			removeChild(winnerMsgText);
		}
		
		if (scoreText != null) {
			removeChild(scoreText);
		}
		
		// The 38 is the sum of the two gaps below, 22 plus 16, so the three-line block is
		// vertically centered; for example height 600 with lines of 40 gives (600-120-38)/2 = 221.
		int posY = (height - TextBlitter.getHeight(font, winnerTitle) -
			TextBlitter.getHeight(font, winnerMsg) - TextBlitter.getHeight(font, maxScoreMsg) - 38) / 2;
		
		winnerTitleText = new Text(winnerTitle, (width -
				TextBlitter.getWidth(font, winnerTitle)) / 2, posY,
				font, RGBColor.WHITE);
		addChild(winnerTitleText);
		
		posY += TextBlitter.getHeight(font, winnerTitle) + 22;
		
		winnerMsgText = new Text(winnerMsg, (width -
				TextBlitter.getWidth(font, winnerMsg)) / 2, posY,
				font, RGBColor.WHITE);
		addChild(winnerMsgText);

		posY += TextBlitter.getHeight(font, winnerMsg) + 16;
		
		// Centered by the final score string's width, so the left edge stays fixed while the count
		// grows.
		scoreText = new Text(scoreMsg, (width - TextBlitter.getWidth(font, maxScoreMsg)) / 2, posY,
				font, RGBColor.WHITE);
		addChild(scoreText);

		setVisible(true);
		
		startCounter(maxScore);
	}
}
