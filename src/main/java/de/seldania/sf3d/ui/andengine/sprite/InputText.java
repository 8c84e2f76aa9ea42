/*
 * Uses a button as a text field that edits its content through an Android dialog. A click, passed
 * back to the button itself, schedules an AlertDialog on the UI thread. The dialog is filled with
 * the shown text and raises the soft keyboard. OK hands the typed string to setText, which stores
 * it in value, shows it and centres it; Cancel changes nothing.
 */
package de.seldania.sf3d.ui.andengine.sprite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import de.seldania.sf3d.R;
import de.seldania.sf3d.util.StringHelper;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A button that shows a text input view when clicked.
 *
 */
public class InputText extends ButtonSprite implements ButtonSprite.OnClickListener {
	
	/**
	 * Stays null until setText is first called, so getText returns null for a field that was never
	 * filled.
	 */
	protected String value;
	
    protected final String title;
	protected final String message;
    
	protected final Text text;

    protected Activity context;
	
    public InputText(float x, float y, String title, String message, ITextureRegion texture, Font font, VertexBufferObjectManager vbo, Activity context) {
        super(x, y, texture, vbo);

        this.context = context;
        this.message = message;
        this.title = title;

        // Starts empty, with room for up to 256 characters.
        this.text = new AlphaText(0.0f, 0.0f, font, "", 256, vbo);
        this.attachChild(this.text);

        // The button listens to itself, so every click opens the input dialog.
        this.setOnClickListener(this);
    }
    
    /**
     * Resolves the title and message resource ids through the activity before delegating.
     */
    public InputText(float x, float y, int titleResId, int messageResId, ITextureRegion texture, Font font, VertexBufferObjectManager vbo, Activity context) {
    	this(x, y, context.getString(titleResId), context.getString(messageResId), texture, font, vbo, context);
    }

    public String getText() {
    	return value;
    }
    
    @Override
    public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		showTextInput();
    }
    
    /**
     * Keeps value and the shown label in step, then centres the label. For example, button width
     * 200 and text width 80 give x = 60.
     */
    public void setText(String text) {
    	this.value = text;
		this.text.setText(text);
        this.text.setPosition((this.getWidth() - this.text.getWidth()) / 2.0f, (this.getHeight() - this.text.getHeight()) / 2.0f);
    }
    
    @Override
    public void setAlpha(float pAlpha) {
    	super.setAlpha(pAlpha);
		text.setAlpha(pAlpha);
    }

    private void showTextInput() {
    	// Android dialogs must be built on the UI thread, while the click arrives from the engine.
    	context.runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
        		AlertDialog.Builder alert = new AlertDialog.Builder(context);
        		
        		// An empty title or message is left out of the dialog entirely.
        		if (!StringHelper.isEmpty(title)) {
        			alert.setTitle(title);
        		}
        		
        		if (!StringHelper.isEmpty(message)) {
        			alert.setMessage(message);
        		}
        		
        		View prompt = LayoutInflater.from(context).inflate(R.layout.prompt_text, null);
        		final EditText editText = (EditText)prompt.findViewById(R.id.prompt_input);
        		// Prefills the field with the label's current text, so the user edits rather than
        		// retypes it.
        		editText.setText(text.getText());

        		alert.setView(prompt)
        		.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
        			@Override
        			public void onClick(DialogInterface dialog, int whichButton) {
        				// Runs on the UI thread and goes through setText, so the stored value and
        				// the label are updated together.
        				setText(editText.getText().toString());
        			}
        		})
        		.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
        			@Override
        			public void onClick(DialogInterface dialog, int whichButton) {
        				// Nothing
        			}
        		});

        		AlertDialog dialog = alert.create();
        		// The focus and keyboard request waits until the dialog is actually showing.
        		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
        			@Override
        			public void onShow(DialogInterface dialog) {
        				// Pop up the soft keyboard automatically.
        				editText.requestFocus();
        			    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        			    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        			}
        		});
        		
        		dialog.show();
    		}
    	});
    }
}
