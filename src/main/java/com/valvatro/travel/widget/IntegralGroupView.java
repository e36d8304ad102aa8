/*
 * Scatters its children at random spots inside itself, floats them up and down, and lets each be
 * tapped once to send it off. layoutChild places the children and sets their tap handlers; a tap
 * fades the child away up and to the right and reports its index to ChildClickListener. startAnim
 * starts the floating loop, which a later startAnim or onDetachedFromWindow cancels. A tapped
 * child stays invisible and does not respond to taps until layoutChild runs again.
 */
package com.valvatro.travel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class IntegralGroupView extends FrameLayout {
    private ChildClickListener childClickListener;
    /**
     * Holds the running float animators so they can be cancelled later.
     */
    private final List<Animator> floatAnimators = new ArrayList<>();

    public void setChildClickListener(ChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public IntegralGroupView(@NonNull Context context) {
        super(context);
    }

    public IntegralGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IntegralGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IntegralGroupView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // A later pass keeps the children where they are, tapped ones included; a new size of the
        // group or of a child (one just shown) places them anew.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            changed |= view.getWidth() != view.getMeasuredWidth() || view.getHeight() != view.getMeasuredHeight();
        }
        if (changed) layoutChild();
    }

    /**
     * Places each child at a random position using its measured size, so measuring must already
     * have run. The first child's position is the anchor that later children try to avoid.
     */
    public void layoutChild() {
        //存储第一个子View的随机位置，后面的子View尽量避开它
        int startLeft = 0;
        int startTop = 0;
        for (int i = 0; i < getChildCount(); i++) {
            //重置透明度和位移
            View view = getChildAt(i);
            // Undoes an earlier fly-away so a child that is laid out again is visible at its new
            // spot; the tap handler set below is restored as well.
            view.setAlpha(1f);
            view.setTranslationX(0);
            view.setTranslationY(0);
            if (view != null) {
                int childWidth = view.getMeasuredWidth();
                int childHeight = view.getMeasuredHeight();
                //生成left
                int left = (int) (Math.random() * (getMeasuredWidth() - childWidth));
                //生成top
                int top = (int) (Math.random() * (getMeasuredHeight() - childHeight));
                if (i == 0) {
                    startLeft = left;
                    startTop = top;
                } else {
                    //若距离小于childWidth，则重新生成left
                    if (Math.abs(startLeft - left) < childWidth) {
                        left = (int) (Math.random() * (getMeasuredWidth() - childWidth));
                    }
                    //若距离小于childHeight，则重新生成top
                    if (Math.abs(startTop - top) < childHeight) {
                        top = (int) (Math.random() * (getMeasuredHeight() - childHeight));
                    }

                }
                // The child's position in this layout pass, which is the value the listener
                // receives.
                final int index = i;
                view.setOnClickListener(v -> {
                    // one tap collects the child: a tap during its fly-away does nothing
                    view.setOnClickListener(null);
                    translation(view);
                    if (childClickListener != null) {
                        childClickListener.onClick(index);
                    }
                });
                //向左偏移left的距离,向上偏移top的距离
                view.layout(left, top, left + childWidth, top + childHeight);
            }
        }
    }

    public void startAnim() {
        // a second call replaces the running animations instead of adding to them
        for (Animator animator : floatAnimators) {
            animator.cancel();
        }
        floatAnimators.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Each child swings between -a and +a px, where a = 3*(1-2i). i=0 gives -3,3,-3, i=1
            // gives 3,-3,3 and i=2 gives 9,-9,9, so the swing grows with the index and
            // neighbouring children move in opposite directions.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -3 * (1 - i * 2), 3 * (1 - i * 2), -3 * (1 - i * 2));
            // One second for each up-and-down cycle, repeated until cancelled.
            animator.setDuration(1000);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();
            floatAnimators.add(animator);
        }
    }

    /**
     * The endless animations end with the view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (Animator animator : floatAnimators) {
            animator.cancel();
        }
        floatAnimators.clear();
    }

    private void translation(View view) {
        // Alpha, X and Y run together for 1.5 s: the child drifts 100 px right and 100 px up while
        // fading out, and stays that way afterwards.
        ObjectAnimator xTra = ObjectAnimator.ofFloat(view, "translationX", 0, 100);
        xTra.setDuration(1500);
        ObjectAnimator yTra = ObjectAnimator.ofFloat(view, "translationY", 0, -100);
        yTra.setDuration(1500);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        alpha.setDuration(1500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alpha).with(yTra).with(xTra);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setOnClickListener(null);
            }
        });
        animatorSet.start();
    }

    public interface ChildClickListener {
        /**
         * index is the child's position as of the last layoutChild.
         */
        void onClick(int index);
    }
}
