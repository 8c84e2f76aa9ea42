/* Stand-in for AndEngine's RenderSurfaceView (no registry serves AndEngine): a plain view that draws nothing */
/* and hands its touches to the engine. */
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {

	private volatile Engine engine;

	public RenderSurfaceView(final Context context) {
		super(context);
	}

	public RenderSurfaceView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public Engine getEngine() {
		return this.engine;
	}

	public void setEngine(final Engine engine) {
		this.engine = engine;
	}

	/** Every touch goes to the engine and counts as taken. */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		final Engine currentEngine = this.engine;
		if (currentEngine != null) {
			currentEngine.onTouch(this, event);
		}
		return true;
	}
}
