/*
 * Edit text that reports paste actions from its text context menu to a PasteListener.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MonitorEditText extends AppCompatEditText {

    private PasteListener pasteListener;

    public MonitorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void notifyPaste(){
        if(this.pasteListener != null) this.pasteListener.onPaste();
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The default handling runs first, so the listener sees the field after the pasted text is
        // in place. Only the paste id triggers it, and the method returns what the default
        // handling returned.
        boolean consumed = super.onTextContextMenuItem(id);

        if(id == android.R.id.paste) {
            notifyPaste();
        }

        return consumed;
    }

    public void setMonitorClickListener(PasteListener listener){
        this.pasteListener = listener;
    }

    public interface PasteListener{
       void onPaste();
    }

}
