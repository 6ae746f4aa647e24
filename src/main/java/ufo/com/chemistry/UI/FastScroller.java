/*
 * Draws an index track of section labels over a list, lets a finger on the track jump the list to
 * a section, and fades the track in and out. The owning view forwards size, draw and touch events;
 * setSize must run before draw or containsPoint because it creates the track rectangle. Visibility
 * is a state machine: 0 hidden, 1 fading in, 2 held visible, 3 visible and waiting to fade out,
 * with a Handler ticking every 10 ms to step alpha and repaint the list. Sections come from the
 * adapter only when it implements SectionIndexer.
 */
package ufo.com.chemistry.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

// Features:
// show the selected section in a bubble while dragging
// show shaded index track
// fade out scroll bar if no dragging for 3 seconds
public class FastScroller {
    private int height, width;
    private int state = 0;
    private float density, scaledDensity;
    private float alpha;
    private int selectedIndex = -1;
    private float indexWidth, padding;
    private float bubblePadding;
    private boolean dragging = false;
    private RectF indexRect;
    private ListView listView = null;
    private SectionIndexer sectionIndexer = null;
    private String[] sections = null;
    /**
     * Each tick reads the current state: states 1 and 3 change alpha, repaint and reschedule in 10
     * ms; state 2 moves to 3, which restarts a 3-second wait; state 0 stops the loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (state) {
                case 1:
                    // fade in effect
                    alpha += (1 - alpha) * 0.2;
                    if (alpha > 0.9) {
                        alpha = 1;
                        // setState(2) clears pending messages, but the scheduleMessage after the
                        // switch queues one more tick, which moves state 2 on to 3 and starts the
                        // fade-out countdown.
                        setState(2);
                    }
                    break;
                case 2:
                    // if visible then fade out after 3 sec
                    setState(3);
                    return;
                case 3:
                    // Drops 20% of the current alpha per tick, so from 1 it goes under 0.1 after
                    // 11 ticks, then snaps to 0 and hides.
                    alpha -= alpha * 0.2;
                    if (alpha < 0.1) {
                        alpha = 0;
                        setState(0);
                    }
                    break;
                default:
                    return;
            }
            listView.invalidate();
            scheduleMessage(10);
        }
    };
    
    public FastScroller(Context context, ListView listView) {
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        this.listView = listView;
        setAdapter(this.listView.getAdapter());
        indexWidth = 20 * density;
        padding = 5 * density;
        bubblePadding = 5 * density;
    }
    
    private int getSectionForY(float y) {
        if (sections != null) {
            if (sections.length == 0)
                return 0;
            if (y < indexRect.top + padding)
                return 0;
            if (y >= indexRect.top + indexRect.height() - padding)
                return sections.length - 1;
            // Splits the track minus top and bottom padding into equal slots. With density 1, a
            // track at top 5 and 500 high, and 26 sections, each slot is 490 / 26 ≈ 18.85, so y =
            // 100 gives (100 - 10) / 18.85 ≈ 4.77, section 4.
            return (int) ((y - indexRect.top - padding) / ((indexRect.height() - 2 * padding) / sections.length));
        }
        return 0;
    }

    private void setState(int state) {
        if (state < 0 || state > 3)
            return;

        this.state = state;
        switch (this.state) {
        case 0:
            handler.removeMessages(0);
            break;
        case 1:
            alpha = 0;
            scheduleMessage(0);
            break;
        case 2:
            handler.removeMessages(0);
            break;
        case 3:
            // Entering state 3 snaps alpha to 1 and waits 3 seconds before the first fade-out
            // tick.
            alpha = 1;
            scheduleMessage(3000);
            break;
        }
    }

    private void scheduleMessage(long delay) {
        handler.removeMessages(0);
        handler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
    }

    public void show() {
        // A hidden track starts fading in; a track waiting or fading out is reset to full and its
        // 3-second wait restarts; fading-in and held states are left alone.
        if (state == 0)
            setState(1);
        else if (state == 3)
            setState(3);
    }

    public void setSize(int width, int height, int oldw, int oldh) {
        this.width = width;
        this.height = height;
        // The track is indexWidth wide, inset by padding from the right, top and bottom edges.
        indexRect = new RectF(width - padding - indexWidth, padding, width
                - padding, height - padding);
    }

    public void draw(Canvas canvas) {
        if (state == 0)
            return;
        Paint indexBackground = new Paint();
        indexBackground.setColor(0xff000000);
        indexBackground.setAlpha((int) (64 * alpha));
        indexBackground.setAntiAlias(true);
        canvas.drawRoundRect(indexRect, 5 * density, 5 * density,
                indexBackground);
        if (sections != null && sections.length > 0) {
            // draw selected section in bubble
            if (selectedIndex >= 0) {
                Paint selectedIndexBackground = new Paint();
                selectedIndexBackground.setColor(0xff000000);
                selectedIndexBackground.setAlpha(96);
                selectedIndexBackground.setAntiAlias(true);
                selectedIndexBackground.setShadowLayer(3, 0, 0,
                        Color.argb(64, 0, 0, 0));
                Paint selectedIndexPaint = new Paint();
                selectedIndexPaint.setColor(0xffffffff);
                selectedIndexPaint.setAntiAlias(true);
                selectedIndexPaint.setTextSize(50 * scaledDensity);
                float selectedIndexWidth = selectedIndexPaint
                        .measureText(sections[selectedIndex]);
                // The bubble is a square whose side is the label's line height plus padding on
                // both sides, centred in the view.
                float rectSize = 2 * bubblePadding + selectedIndexPaint.descent()
                        - selectedIndexPaint.ascent();
                RectF rect = new RectF((width - rectSize) / 2, (height - rectSize) / 2,
                        (width - rectSize) / 2 + rectSize, (height - rectSize) / 2 + rectSize);
                canvas.drawRoundRect(rect, 5 * density, 5 * density,
                        selectedIndexBackground);
                canvas.drawText(sections[selectedIndex], rect.left
                        + (rectSize - selectedIndexWidth) / 2 - 1, rect.top
                        + bubblePadding - selectedIndexPaint.ascent() + 1,
                        selectedIndexPaint);
            }
            Paint indexPaint = new Paint();
            indexPaint.setColor(0xffffffff);
            indexPaint.setAlpha((int) (255 * alpha));
            indexPaint.setAntiAlias(true);
            indexPaint.setTextSize(12 * scaledDensity);
            // Each label is centred in its slot, using the same slot height as getSectionForY so
            // touches line up with labels.
            float sectionHeight = (indexRect.height() - 2 * padding) / sections.length;
            float paddingTop = (sectionHeight - (indexPaint.descent() - indexPaint
                    .ascent())) / 2;
            for (int i = 0; i < sections.length; i++) {
                float paddingLeft = (indexWidth - indexPaint
                        .measureText(sections[i])) / 2;
                canvas.drawText(sections[i], indexRect.left + paddingLeft,
                        indexRect.top + padding + i * sectionHeight
                        + paddingTop - indexPaint.ascent(), indexPaint);
            }
        }
    }

    public void setAdapter(Adapter adapter) {
        if (adapter instanceof SectionIndexer) {
            sectionIndexer = (SectionIndexer) adapter;
            // The cast needs getSections() to return a String[]; an adapter without SectionIndexer
            // leaves the previous sections in place.
            sections = (String[]) sectionIndexer.getSections();
        }
    }

    public boolean containsPoint(float x, float y) {
        // Only the left edge bounds x, so touches in the padding right of the track also count.
        return x >= indexRect.left && y >= indexRect.top && y <= indexRect.top + indexRect.height();
    }

    public boolean onTouch(MotionEvent me) {
        switch (me.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Touches on the track are taken only while it is visible; holding it in state 2 stops
            // any fade during the drag.
            if (state != 0 && containsPoint(me.getX(), me.getY())) {
                setState(2);
                dragging = true;
                selectedIndex = getSectionForY(me.getY());
                listView.setSelection(sectionIndexer
                        .getPositionForSection(selectedIndex));
                return true;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (dragging) {
                if (containsPoint(me.getX(), me.getY())) {
                    selectedIndex = getSectionForY(me.getY());
                    listView.setSelection(sectionIndexer
                            .getPositionForSection(selectedIndex));
                }
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
            if (dragging) {
                dragging = false;
                selectedIndex = -1;
            }
            // Releasing after a drag starts the 3-second wait before fading out; returning false
            // lets the list also see the up event.
            if (state == 2) {
                setState(3);
                return false;
            }
            break;
        }
        return false;
    }

    public void hide() {
        if (state == 2)
            setState(3);
    }
}
