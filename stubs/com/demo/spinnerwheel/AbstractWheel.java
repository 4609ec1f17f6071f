/*
 * Stand-in for the spinner-wheel library's AbstractWheel: a vertical wheel picker. It shows a few items of its
 * adapter around the current one, which sits in the middle between two lines; dragging (or a fling) turns it
 * item by item, a tap on an item tells the click listeners, and the change and scroll listeners hear of every
 * change of the current item and every start and end of a turn. Cyclic wheels wrap around.
 * Layouts name it directly: <com.demo.spinnerwheel.AbstractWheel android:id="@+id/…" …/>.
 */
package com.demo.spinnerwheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.demo.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete here, and it draws the adapter's text itself; the library's AbstractWheel is abstract,
 * and its vertical and horizontal subclasses show item views that the adapter builds.
 */
public class AbstractWheel extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;

    private AbstractWheelTextAdapter viewAdapter;
    /**
     * Fixed at five, as this stub has no setVisibleItems, which the library's wheel offers.
     */
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean cyclic;
    private boolean allItemsVisible;
    private int currentItem;
    /** The position shown in the middle, in items; it differs from currentItem only while the wheel turns. */
    private float position;
    private boolean scrolling;
    private float lastY;
    private float downY;
    private boolean dragging;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    /**
     * Takes only a text adapter and registers no data-set observer, unlike the library's wheel,
     * which listens to its adapter and re-lays itself out when the data changes.
     */
    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        viewAdapter = adapter;
        int count = itemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        position = currentItem;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    /** Draws every shown item at full strength instead of fading those away from the middle. */
    public void setAllItemsVisible(boolean visible) {
        allItemsVisible = visible;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes the item at index current. Out-of-range indices wrap on a cyclic wheel and are ignored otherwise.
     * Animated, the wheel turns to it (the short way round on a cyclic wheel) and the scroll listeners hear of it.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (!animated) {
            stopAnimation();
            position = index;
            changeCurrent(index);
            invalidate();
            return;
        }
        float target = index;
        if (cyclic) {
            float distance = index - position;
            distance -= Math.round(distance / count) * count;
            target = position + distance;
        }
        turnTo(target, 400);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private float textSizePx() {
        int sp = viewAdapter == null ? AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE : viewAdapter.getTextSize();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private float itemHeight() {
        int inner = getHeight() - getPaddingTop() - getPaddingBottom();
        return inner > 0 ? (float) inner / visibleItems : textSizePx() * 1.6f;
    }

    /** The item index shown at a position, or -1 when a non-cyclic wheel has none there. */
    private int indexAt(int slot) {
        int count = itemsCount();
        if (count == 0) {
            return -1;
        }
        if (cyclic) {
            return ((slot % count) + count) % count;
        }
        return slot >= 0 && slot < count ? slot : -1;
    }

    private void changeCurrent(int index) {
        int old = currentItem;
        if (old == index) {
            return;
        }
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /** Moves the shown position, keeping a non-cyclic wheel in range, and follows it with the current item. */
    private void moveTo(float newPosition) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        position = cyclic ? newPosition : Math.max(0f, Math.min(newPosition, count - 1));
        int index = indexAt(Math.round(position));
        if (index >= 0) {
            changeCurrent(index);
        }
        invalidate();
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        int count = itemsCount();
        if (count > 0) {
            position = indexAt(Math.round(position));
            changeCurrent((int) position);
        }
        invalidate();
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    private void turnTo(float target, long duration) {
        stopAnimation();
        startScrolling();
        if (!cyclic) {
            target = Math.max(0f, Math.min(target, itemsCount() - 1));
        }
        final ValueAnimator turn = ValueAnimator.ofFloat(position, Math.round(target));
        turn.setDuration(duration);
        turn.setInterpolator(new DecelerateInterpolator());
        turn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        turn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == turn) {
                    animator = null;
                    finishScrolling();
                }
            }
        });
        animator = turn;
        turn.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSizePx());
        float widest = paint.measureText("00");
        for (int i = 0; i < itemsCount(); i++) {
            widest = Math.max(widest, paint.measureText(String.valueOf(viewAdapter.getText(i))));
        }
        int width = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight() + (int) textSizePx();
        int height = (int) Math.ceil(textSizePx() * 1.6f * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || itemsCount() == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        paint.setTextSize(textSizePx());
        paint.setTextAlign(Paint.Align.CENTER);
        int first = (int) Math.floor(position) - visibleItems / 2 - 1;
        int last = (int) Math.ceil(position) + visibleItems / 2 + 1;
        for (int slot = first; slot <= last; slot++) {
            int index = indexAt(slot);
            if (index < 0) {
                continue;
            }
            float y = centerY + (slot - position) * itemHeight;
            float distance = Math.abs(y - centerY) / (itemHeight * (visibleItems / 2f + 0.5f));
            if (distance >= 1f) {
                continue;
            }
            paint.setColor(viewAdapter.getTextColor());
            paint.setAlpha(allItemsVisible ? 255 : (int) (255 * (1f - 0.75f * distance)));
            canvas.drawText(String.valueOf(viewAdapter.getText(index)), centerX, y + paint.getTextSize() / 3f, paint);
        }
        paint.setAlpha(255);
        paint.setColor(viewAdapter.getTextColor());
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(),
                centerY - itemHeight / 2f, paint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getWidth() - getPaddingRight(),
                centerY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                lastY = downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    startScrolling();
                }
                if (dragging) {
                    moveTo(position - (event.getY() - lastY) / itemHeight());
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float itemsPerSecond = velocityTracker.getYVelocity() / itemHeight();
                    turnTo(position - itemsPerSecond * 0.3f, 300 + (long) Math.min(700f, Math.abs(itemsPerSecond) * 60f));
                } else {
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int index = indexAt(Math.round(position + (event.getY() - centerY) / itemHeight()));
                    if (index >= 0) {
                        for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
                            listener.onItemClicked(this, index);
                        }
                    }
                    performClick();
                }
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    turnTo(position, 200);
                }
                recycleTracker();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
