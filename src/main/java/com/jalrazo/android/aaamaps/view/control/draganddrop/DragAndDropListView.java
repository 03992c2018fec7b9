package com.jalrazo.android.aaamaps.view.control.draganddrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/** A list whose rows can be dragged to a new place (long press, move, release) when drag mode is on. */
public class DragAndDropListView extends ListView {
    private boolean dragModeEnabled;
    private DropListener dropListener;
    private int dragFrom = INVALID_POSITION;

    public DragAndDropListView(Context context) {
        super(context);
    }

    public DragAndDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragModeEnabled(boolean dragModeEnabled) {
        this.dragModeEnabled = dragModeEnabled;
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragModeEnabled) {
            return super.onTouchEvent(ev);
        }
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragFrom = position;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragFrom != INVALID_POSITION && position != INVALID_POSITION && position != dragFrom && dropListener != null) {
                    dropListener.onDrop(dragFrom, position);
                }
                dragFrom = INVALID_POSITION;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragFrom = INVALID_POSITION;
                return true;
            default:
                return true;
        }
    }
}
