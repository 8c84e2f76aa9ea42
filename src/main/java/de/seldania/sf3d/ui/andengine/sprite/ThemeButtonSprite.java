/*
 * A tiled sprite that works as a button, keeping its own state of normal, pressed or disabled.
 * Each state selects a tile from the tiled texture, and falls back to tile 0 when the texture has
 * too few tiles. Touches are handled in onAreaTouched: a down event toggles pressed, and an up
 * event calls this class's own OnClickListener. A centred text label follows the button's alpha.
 */
package de.seldania.sf3d.ui.andengine.sprite;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

// Tiled button with a text label; the label follows the button's alpha.
public class ThemeButtonSprite extends TiledSprite {
	/**
	 * Each state names the tile index that is shown while the button is in it.
	 */
	private enum State {
		NORMAL (0),
		PRESSED (1),
		DISABLED (2);

		private final int tiledTextureRegionIndex;

		State(int tiledTextureRegionIndex) {
			this.tiledTextureRegionIndex = tiledTextureRegionIndex;
		}

		public int getTiledTextureRegionIndex() {
			return this.tiledTextureRegionIndex;
		}
	}

	private final int stateCount;

	private OnClickListener onClickListener;
	private boolean enabled = true;
	private State state;
	
	private AlphaText text;

	public ThemeButtonSprite(float x, float y, ITiledTextureRegion tiledTextureRegion, IFont font, String text, 
			VertexBufferObjectManager vertexBufferObjectManager, OnClickListener onClickListener) {
		super(x, y, tiledTextureRegion, vertexBufferObjectManager);
		this.onClickListener = onClickListener;

		// The tile count limits which states have their own look; see changeState.
		this.stateCount = tiledTextureRegion.getTileCount();
		// state is still null here, so this call always applies tile 0.
		this.changeState(State.NORMAL);
		
		this.text = new AlphaText(x, y, font, text, 255, vertexBufferObjectManager);
		this.text.setPosition((this.getWidth() - this.text.getWidth()) / 2.0f, (this.getHeight() - this.text.getHeight()) / 2.0f);
		this.attachChild(this.text);
	}

	/**
	 * @return <code>true</code> if the {@link ThemeButtonSprite} is enabled, <code>false</code> otherwise.
	 */
	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * @param pEnabled to enable/disable the {@link ThemeButtonSprite}.
	 */
	public void setEnabled(final boolean pEnabled) {
		this.enabled = pEnabled;
		// Re-enabling only leaves DISABLED; any other state is kept.
		if(this.enabled && (this.state == State.DISABLED)) {
			this.changeState(State.NORMAL);
		} else if(this.enabled == false) {
			this.changeState(State.DISABLED);
		}
	}

	public boolean isPressed() {
		return this.state == State.PRESSED;
	}

	public void setPressed(final boolean pPressed) {
		// Ignored while disabled, so a disabled button keeps its disabled tile.
		if(this.isEnabled()) {
			this.changeState(pPressed ? State.PRESSED : State.NORMAL);
		}
	}

	public void setOnClickListener(final OnClickListener pOnClickListener) {
		this.onClickListener = pOnClickListener;
	}
	
	public void setText(String text) {
		this.text.setText(text);
		this.text.setPosition((this.getWidth() - this.text.getWidth()) / 2.0f, (this.getHeight() - this.text.getHeight()) / 2.0f);
	}

	private void changeState(final State pState) {
		// Setting the current state again does nothing, so the warning is logged once per change.
		if(pState != this.state) {
			this.state = pState;

			final int stateTiledTextureRegionIndex = this.state.getTiledTextureRegionIndex();
			// With only 2 tiles, DISABLED (index 2) falls back to tile 0 and logs a warning.
			if(stateTiledTextureRegionIndex >= this.stateCount) {
				this.setCurrentTileIndex(0);
				Debug.w(this.getClass().getSimpleName() + " changed its " + State.class.getSimpleName() + " to " + pState.toString() + ", which doesn't have a " + ITextureRegion.class.getSimpleName() + " supplied. Applying default " + ITextureRegion.class.getSimpleName() + ".");
			} else {
				this.setCurrentTileIndex(stateTiledTextureRegionIndex);
			}
		}
	}
	
	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);
		text.setAlpha(pAlpha);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// A touch on a disabled button re-applies DISABLED and never reaches the listener.
		if(!this.isEnabled()) {
			this.changeState(State.DISABLED);
		} else if(pSceneTouchEvent.isActionDown()) {
			if(this.isPressed()) {
				this.changeState(State.NORMAL);
			} else {
				this.changeState(State.PRESSED);
			}
		} else if(pSceneTouchEvent.isActionUp()) {
			if(this.onClickListener != null) {
				this.onClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		}
		// Every touch counts as handled, whatever its type or the button's state.
		return true;
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		// An invisible button reports no hits, so it cannot be touched.
		if(!this.isVisible()){
			return false;
		}

		return super.contains(pX, pY);
	}

	/**
	 * The listener is given the ThemeButtonSprite itself, as this class is not a ButtonSprite.
	 */
	public static interface OnClickListener {
		public abstract void onClick(final ThemeButtonSprite pButtonSprite, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	}
}
