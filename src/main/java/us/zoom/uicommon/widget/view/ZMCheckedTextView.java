package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

/**
 * The app's check box: a CheckedTextView whose check mark the layout sets.
 */
public class ZMCheckedTextView extends CheckedTextView {
    public ZMCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
