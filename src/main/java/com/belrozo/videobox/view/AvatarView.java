package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows an account's picture, or the first letter of its name when there is no picture.
 */
public class AvatarView extends TextView {
    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the image at the builder's path when there is one that decodes, else the name's first letter. */
    public void show(ParamsBuilder params) {
        Bitmap bitmap = params.path == null ? null : BitmapFactory.decodeFile(params.path);
        if (bitmap != null) {
            setBackground(new BitmapDrawable(getResources(), bitmap));
            setText("");
        } else {
            setBackground(null);
            setText(params.name == null || params.name.isEmpty() ? "" : params.name.substring(0, 1));
        }
    }

    public static class ParamsBuilder {
        private String name;
        private String path;

        /** The two values are taken for callers' sake; this view does not use them. */
        public ParamsBuilder(int type, boolean round) {
        }

        /** The jid is taken for callers' sake; the letter comes from the name. */
        public ParamsBuilder setNameAndJid(String name, String jid) {
            this.name = name;
            return this;
        }

        public ParamsBuilder setPath(String path) {
            this.path = path;
            return this;
        }
    }
}
