/*
 * A TextView subclass adding no behaviour; its constructor passes layout attributes straight to
 * TextView.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's common text view.
 */
public class ZMCommonTextView extends TextView {
    public ZMCommonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
