/*
 * A ListView that replaces the platform fast scroll with a FastScroller, created when fast
 * scrolling is enabled and dropped when disabled. Size changes, drawing, adapter changes and
 * touches are forwarded to the scroller while it exists, and it draws after the list so the track
 * sits on top. Since the scroller ignores touches while hidden, a fling is what first makes it
 * appear.
 */
package ufo.com.chemistry.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

public class IndexableListView extends ListView {
    private boolean fastScrollEnabled = false;
    private FastScroller fastScroller = null;
    private GestureDetector gestureDetector = null;

    public IndexableListView(Context context) {
        super(context);
    }
    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFastScrollEnabled() {
        return fastScrollEnabled;
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        // Enabling twice keeps the existing scroller; disabling asks it to start fading, then
        // releases it, so it is no longer drawn or fed events.
        fastScrollEnabled = enabled;
        if (fastScrollEnabled) {
            if (fastScroller != null)
                return;
            fastScroller = new FastScroller(getContext(), this);
        } else {
            if (fastScroller == null)
                return;
            fastScroller.hide();
            fastScroller = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (fastScroller != null)
            fastScroller.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (fastScroller != null) {
            fastScroller.setSize(w, h, oldw, oldh);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (fastScroller != null) {
            fastScroller.setAdapter(adapter);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scroller gets the first look at each event; when it consumes one, the list does not
        // scroll.
        if (fastScroller != null && fastScroller.onTouch(event)) {
            return true;
        }
        // gesture detector used to detect flings
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (fastScroller != null) {
                        fastScroller.show();
                    }
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
            });
        }
        // The detector is built on the first unconsumed touch and only watches for flings, which
        // show the scroller; the event still goes on to the list.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches in the track region are taken from child items even while the track is hidden,
        // and then reach onTouchEvent.
        if (fastScroller != null && fastScroller.containsPoint(event.getX(), event.getY())) {
            return true;
        }

        return super.onInterceptTouchEvent(event);
    }
}
