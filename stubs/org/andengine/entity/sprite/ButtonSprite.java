/* Stand-in for AndEngine's ButtonSprite (no registry serves AndEngine): a tiled sprite whose tile 0/1/2 shows */
/* normal/pressed/disabled; a touch down presses it, the up while pressed clicks. */
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Unlike AndEngine's ButtonSprite, which also offers getState() and isPressed(), this stub keeps
 * its state private with no getter.
 */
public class ButtonSprite extends TiledSprite {

	public enum State {
		NORMAL(0),
		PRESSED(1),
		DISABLED(2);

		private final int tileIndex;

		State(final int tileIndex) {
			this.tileIndex = tileIndex;
		}

		public int getTileIndex() {
			return this.tileIndex;
		}
	}

	public interface OnClickListener {
		void onClick(ButtonSprite buttonSprite, float touchAreaLocalX, float touchAreaLocalY);
	}

	private volatile OnClickListener onClickListener;
	private volatile boolean enabled = true;
	private volatile State state = State.NORMAL;

	public ButtonSprite(final float x, final float y, final ITextureRegion normalTextureRegion,
			final VertexBufferObjectManager vertexBufferObjectManager) {
		this(x, y, normalTextureRegion, vertexBufferObjectManager, null);
	}

	public ButtonSprite(final float x, final float y, final ITextureRegion normalTextureRegion,
			final VertexBufferObjectManager vertexBufferObjectManager, final OnClickListener onClickListener) {
		this(x, y, new TiledTextureRegion(normalTextureRegion.getTexture(), normalTextureRegion),
				vertexBufferObjectManager, onClickListener);
	}

	public ButtonSprite(final float x, final float y, final ITextureRegion normalTextureRegion,
			final ITextureRegion pressedTextureRegion, final VertexBufferObjectManager vertexBufferObjectManager,
			final OnClickListener onClickListener) {
		this(x, y, new TiledTextureRegion(normalTextureRegion.getTexture(), normalTextureRegion, pressedTextureRegion),
				vertexBufferObjectManager, onClickListener);
	}

	public ButtonSprite(final float x, final float y, final ITextureRegion normalTextureRegion,
			final ITextureRegion pressedTextureRegion, final ITextureRegion disabledTextureRegion,
			final VertexBufferObjectManager vertexBufferObjectManager, final OnClickListener onClickListener) {
		this(x, y, new TiledTextureRegion(normalTextureRegion.getTexture(), normalTextureRegion, pressedTextureRegion,
				disabledTextureRegion), vertexBufferObjectManager, onClickListener);
	}

	public ButtonSprite(final float x, final float y, final ITiledTextureRegion tiledTextureRegion,
			final VertexBufferObjectManager vertexBufferObjectManager, final OnClickListener onClickListener) {
		super(x, y, tiledTextureRegion, vertexBufferObjectManager);
		this.onClickListener = onClickListener;
	}

	public void setOnClickListener(final OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
		if (!enabled) {
			this.changeState(State.DISABLED);
		} else if (this.state == State.DISABLED) {
			this.changeState(State.NORMAL);
		}
	}

	/** A disabled button takes the touch and does nothing. */
	@Override
	public boolean onAreaTouched(final TouchEvent sceneTouchEvent, final float touchAreaLocalX, final float touchAreaLocalY) {
		if (!this.enabled) {
			return true;
		}
		if (sceneTouchEvent.isActionDown()) {
			this.changeState(State.PRESSED);
		} else if (sceneTouchEvent.isActionCancel() || !this.isLocalPointInside(touchAreaLocalX, touchAreaLocalY)) {
			this.changeState(State.NORMAL);
		} else if (sceneTouchEvent.isActionUp() && this.state == State.PRESSED) {
			this.changeState(State.NORMAL);
			final OnClickListener listener = this.onClickListener;
			if (listener != null) {
				listener.onClick(this, touchAreaLocalX, touchAreaLocalY);
			}
		}
		return true;
	}

	/**
	 * Tests the local point against the sprite's own size, where AndEngine's ButtonSprite tests
	 * the scene point with contains().
	 */
	private boolean isLocalPointInside(final float localX, final float localY) {
		return localX >= 0 && localY >= 0 && localX < this.getWidth() && localY < this.getHeight();
	}

	/** Shows the state's tile, or tile 0 when the region has no tile for it. */
	private void changeState(final State state) {
		this.state = state;
		final int tileIndex = state.getTileIndex();
		this.setCurrentTileIndex(tileIndex < this.getTileCount() ? tileIndex : 0);
	}
}
