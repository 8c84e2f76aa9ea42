/*
 * Draws the menu background behind its children and animates a score text that counts up from zero
 * to a target. The constructor builds a Handler on the UI thread. startCounter sets the target,
 * resets the score and posts a first message after one second. Each message raises the score by
 * one and reposts itself two milliseconds later until the target is reached. Subclasses must
 * create scoreText before startCounter runs, since the handler writes to it, and hiding the scene
 * drops pending messages, which stops the count.
 */
package de.seldania.sf3d.ui.jpct.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import de.seldania.sf3d.R;
import de.seldania.sf3d.app.GameActivity;
import de.seldania.sf3d.ui.jpct.font.Font;
import de.seldania.sf3d.ui.jpct.font.FontManager;

public abstract class ScoreScene extends ViewGroup {

	protected static final int MSG = 1;
	
	protected Texture background;
	protected Activity context;
	protected Handler counter;
	protected Font font;
	protected int maxScore;
	protected int score;
	protected Text scoreText;

	protected ScoreScene(final GameActivity context, int width, int height) {
		super(width, height);
		
		this.context = context;
		
		background = TextureManager.getInstance().getTexture("menuBackground");
		
		font = FontManager.getInstance().getFont(context, (int) (46.0 * context.getScaleX()));
		
		setVisible(false);
		
		// The handler is built inside runOnUiThread so it uses the UI thread's looper, and counter
		// stays null until this runnable has run, which setVisible checks.
		context.runOnUiThread(new Runnable() {

			@Override
            public void run() {
				counter = new Handler() {
					
					@Override
                    public void handleMessage(Message msg) {
						if (score < maxScore) {
							score++;
							
							scoreText.setText(context.getString(R.string.score, score));
							
							sendMessageDelayed(obtainMessage(MSG), 2);
						} else if (score >= maxScore) {
							score = maxScore; // to avoid incorrect scores

							scoreText.setText(context.getString(R.string.score, score));
						}
					}
				};
			}
		});
	}
	
	public void startCounter(int maxScore){
		this.maxScore = maxScore;
		
		context.runOnUiThread(new Runnable() {
			
			@Override
            public void run() {
				// the counter always starts from zero, like the initially shown score text
				score = 0;
				counter.sendMessageDelayed(counter.obtainMessage(MSG), 1000);
			}
		});
	}
	
	@Override
	public void draw(FrameBuffer buffer) {
		if (visible) {
			buffer.blit(background, 0, 0, 0, 0, width, height, true);
			
			super.draw(buffer);
		}
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		
		if (!visible && counter != null) {
			counter.removeMessages(MSG);
		}
	}
}
