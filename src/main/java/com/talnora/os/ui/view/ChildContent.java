/*
 * A FrameLayout whose view id is the layout id given at construction; getLayoutId reads it back
 * through getId.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 子内容
 *
 */
public class ChildContent extends FrameLayout {

    public ChildContent(Context context,int layoutId) {
        super(context);
        setId(layoutId);
    }

    public int getLayoutId() {
        return getId();
    }

}
