/*
 * A frame layout that lets one large child be panned with the D-pad. Key events the children leave
 * unhandled become focus moves, and the newly focused view is scrolled into the padded visible
 * area. Every pan goes through smoothScrollBy. It either animates with a shared Scroller that
 * computeScroll steps on each draw, or jumps at once in quick-scroll mode, and it notifies an
 * optional listener. After each global layout the view scrolls back to the focused descendant
 * unless seeking is off. Children are measured without limits from this view and are stretched to
 * fill it when they are smaller.
 */
package tv.zalvetra.oobe.ui.motion;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import tv.zalvetra.console.sound.SoundEffect;
import tv.zalvetra.console.sound.SoundManager;

public class PanningMotionView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Drives the animated scrolls; its final position also records the target of the last request,
     * which smoothScrollBy compares against.
     */
    private final Scroller m_scroller;
    /**
     * When false, scrollToFocus does nothing, so layout passes stop pulling the focused view into
     * sight; D-pad focus moves still scroll, because moveFocus calls scrollToView directly.
     */
    private boolean seeking = true;
    private OnScrollStartedListener scrollListener;
    // Skips the scroll to the focused view on the next global layout
    private boolean skipNextLayout = false;
    /**
     * When true, smoothScrollBy jumps straight to the target instead of animating over 750 ms.
     */
    private boolean quickScroll = false;
    
    /*
     * Temp rectangle for reuse
     */
    Rect visibleRect = new Rect();

    public PanningMotionView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public PanningMotionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Accelerate-decelerate interpolation makes each pan start and end slowly.
        m_scroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());
        // Without clipping, children can draw into the padding and outside their bounds, so
        // content near the edges stays visible while panning.
        setClipChildren(false);
        setClipToPadding(false);
        
        // Registering here makes onGlobalLayout run after each layout pass of the tree.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Children and the default dispatch see the key first; only keys they leave unhandled
        // reach handleKeyEvent.
        return super.dispatchKeyEvent(event) || handleKeyEvent(event);
    }
    
    public boolean handleKeyEvent(final KeyEvent event) {
        boolean handled = false;
        // Empties the shared rectangle before a focus move may reuse it.
        visibleRect.setEmpty();

        // Only key-down of the four D-pad keys is acted on; key-up and other keys leave direction
        // at 0 and return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int direction = 0;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    direction = View.FOCUS_UP;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    direction = View.FOCUS_DOWN;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    direction = View.FOCUS_LEFT;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    direction = View.FOCUS_RIGHT;
                    break;
            }

            if (direction != 0) {
                handled = moveFocus(direction);
            }
        }

        return handled;
    }

    private boolean moveFocus(int direction) {
        // findFocus returns this view itself when it holds focus; that case is passed as null so
        // FocusFinder starts its search without a current descendant.
        View currentFocused = findFocus();
        
        if (currentFocused == this) {
            currentFocused = null;
        }
        
        View nextFocus = FocusFinder.getInstance().findNextFocus(this, currentFocused, direction);
        
        // No candidate in that direction, so the key stays unhandled and nothing scrolls.
        if (nextFocus == null) {
            return false;
        }
        else {
            // The scroll is requested before focus moves, using the new view's current layout
            // position; returning true consumes the key.
            scrollToView(nextFocus);
            nextFocus.requestFocus(direction);
            return true;
        }
    }
    
    /**
     * If any descendant has focus, ensure that it is in the display area
     */
    public void scrollToFocus() {
        // findFocus may return null, which scrollToView ignores.
        if (seeking) {
            scrollToView( findFocus() );
        }
    }
    
    /**
     * Returns true only when a non-zero scroll was requested.
     */
    private boolean scrollToView(View view) {
        if (view != null) {
            // get the rect for the view
            view.getDrawingRect(visibleRect);

            // set our rect to view relative
            offsetDescendantRectToMyCoords(view, visibleRect);

            int dx = horizontalOffset( visibleRect );
            int dy = verticalOffset( visibleRect );

            // A view already inside the padded area yields 0, 0, so no scroll, sound or listener
            // call happens.
            if (dx != 0 || dy != 0) {
                smoothScrollBy(dx, dy);
                return true;
            }
        }

        return false;
    }
    
    /**
     * Returns how far to scroll so the rect lies between the left and right padding, in content
     * coordinates with the current scroll applied. The right edge is checked first, so a rect
     * wider than the area is aligned by its right edge. Example: width 1000, padding 50 on each
     * side and scrollX 0 give 50..950; a rect 900..1100 gives dx 150, and a rect 20..200 gives dx
     * -30.
     */
    private int horizontalOffset(Rect origin) {
        int width = getWidth();
        int screenLeft = getScrollX();
        int screenRight = screenLeft + width;

        int pLeft = getPaddingLeft();
        int pRight = getPaddingRight();

        screenLeft += pLeft;
        screenRight -= pRight;

        int dx = 0;

        // figure out how far the object lies outside the padded visible area
        if (origin.right > screenRight) {
            dx = origin.right - screenRight;
        }
        else if (screenLeft > origin.left) {
            dx = origin.left - screenLeft;
        }

        return dx;
    }

    /**
     * Same rule as horizontalOffset on the vertical axis, with the bottom edge checked first.
     * Example: height 600, padding 20 and scrollY 100 give 120..680; a rect 650..720 gives dy 40.
     */
    private int verticalOffset(Rect origin) {
        int height = getHeight();
        int screenTop = getScrollY();
        int screenBottom = screenTop + height;

        int pTop = getPaddingTop();
        int pBottom = getPaddingBottom();

        screenTop += pTop;
        screenBottom -= pBottom;

        int dy = 0;

        // figure out how far the object lies outside the padded visible area
        if (origin.bottom > screenBottom) {
            dy = origin.bottom - screenBottom;
        }
        else if (screenTop > origin.top) {
            dy = origin.top - screenTop;
        }

        return dy;
    }
    
    /**
     * Entry point for all pans. It clamps the left side, then starts or jumps the scroll. It then
     * plays a sound and notifies the listener on every call, whether or not a new scroll began.
     */
    public void smoothScrollBy(int dx, int dy) {
        
        // If the target would fall left of the left padding, dx is reset so the target becomes
        // scroll 0. Example: scrollX 40, dx -60 and no padding give -20 < 0, so dx becomes -40.
        if (getScrollX() + dx < getPaddingLeft()) {
            dx = -getScrollX();
        }
        
        // A request whose target equals the scroller's final position is not restarted, so
        // repeating it during an animation does not reset the 750 ms timing.
        if (getScrollX() + dx != m_scroller.getFinalX() || getScrollY() + dy != m_scroller.getFinalY()) {
            if(quickScroll) {
                scrollBy(dx, dy);
                // Moves the scroller's final position here too, so the next request is compared
                // against where the view now is.
                m_scroller.startScroll(getScrollX(), getScrollY(), 0, 0, 0);
            }
            else {
                // The scroller only computes positions; computeScroll applies them on later draws,
                // which the invalidate below starts.
                m_scroller.startScroll(getScrollX(), getScrollY(), dx, dy, 750);
            }
        }
        
        // Moves of 30 px or less make no sound; the sign of dx picks the left-to-right or
        // right-to-left effect.
        if(Math.abs(dx) > 30)
        {
            final SoundEffect soundEffect = (dx > 0) ? SoundEffect.SCROLL_LTR : SoundEffect.SCROLL_RTL;
            SoundManager soundManager = SoundManager.getInstance(getContext());
            soundManager.play(soundEffect); 
        }
        
        if(scrollListener != null)
        {
            // The listener gets the possibly clamped dx and dy, not the final position.
            scrollListener.onScrollStarted(dx, dy);
        }

        invalidate();
    }
    
    public void setOnScrollStartedListener(OnScrollStartedListener listener)
    {
        this.scrollListener = listener;
    }

    @Override
    public void computeScroll() {
        // Called by the framework while drawing; as long as the scroller runs, this moves the view
        // to its current position and keeps frames coming until the animation finishes.
        if (m_scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = m_scroller.getCurrX();
            int y = m_scroller.getCurrY();

            if (oldX != x || oldY != y) {
                scrollTo(x, y);
                onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);

            }
            else {
                // The position did not change this frame but the animation is not done, so
                // invalidate keeps computeScroll being called.
                invalidate();
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        // The flag set by setSeeking(false) is consumed by exactly one layout pass, whatever
        // seeking is by then.
        if (skipNextLayout) {
            skipNextLayout = false;
        }
        else {
            scrollToFocus();
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // Skipped when either spec is UNSPECIFIED or there are no children. Otherwise a first
        // child smaller in either dimension is remeasured to exactly the padded size in both.
        // Example: parent 1280x720 with 40 px padding all round and a child of 2000x500 gives a
        // child remeasured to 1200x640.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED &&
            MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED &&
            getChildCount() > 0) {

            // Only the first child is considered.
            final View child = getChildAt(0);
            final int parentHeight = getMeasuredHeight();
            final int parentWidth = getMeasuredWidth();
            
            if (child.getMeasuredHeight() < parentHeight || child.getMeasuredWidth() < parentWidth) {

                final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(parentHeight - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
                final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(parentWidth - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);

                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // The child is measured without any constraint from the parent
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }
    
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

        // FrameLayout measures its children through this method. The size passed is the margin
        // sum, but the UNSPECIFIED mode lets the child take any size, so content larger than this
        // view can be panned.
        final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.leftMargin + lp.rightMargin, MeasureSpec.UNSPECIFIED);
        final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.topMargin + lp.bottomMargin, MeasureSpec.UNSPECIFIED);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    public void setSeeking(boolean seeking) {
        // Turning seeking off also skips the next layout's scroll-to-focus; turning it back on
        // does not cancel a pending skip.
        this.seeking = seeking;

        if (!seeking) {
            skipNextLayout = true;
        }
    }

    @Deprecated
    public int getRemainingX() {
        // Distance still to travel to the scroller's final X; it is 0 once an animation or quick
        // scroll has finished, unless the view was scrolled some other way.
        return m_scroller.getFinalX() - getScrollX();
    }

    public void setQuickScroll(boolean quickScroll) {
        // Takes effect from the next smoothScrollBy call; an animation already running continues.
        this.quickScroll = quickScroll;
    }

}
