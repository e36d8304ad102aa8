/*
 * A load-more row that inflates R.layout.my_view_load_more into itself. A tap on its load view
 * swaps that view for the loading view and calls the registered LoadMoreCallback. Every
 * constructor runs init, so the row works whether it is built in code or from XML.
 */
package com.valvatro.travel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvatro.travel.R;

public class CommentChildLoadMoreView extends FrameLayout {
    private View loadView;
    /**
     * May be null or replaced at any time; with no callback, a tap only swaps the views.
     */
    private LoadMoreCallback loadMoreCallback;
    private View loadingView;

    public void setLoadMoreCallback(LoadMoreCallback loadMoreCallback) {
        this.loadMoreCallback = loadMoreCallback;
    }

    public CommentChildLoadMoreView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CommentChildLoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentChildLoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CommentChildLoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.my_view_load_more, this, true);
        loadView = findViewById(R.id.load_view);
        loadingView = findViewById(R.id.load_more_loading_view);
        loadView.setOnClickListener(v -> {
            // The views are swapped only while the loading view is hidden, but the callback fires
            // on every tap. This class never shows load_view again after the swap.
            if (loadingView.getVisibility() == GONE) {
                loadingView.setVisibility(VISIBLE);
                loadView.setVisibility(GONE);
            }
            if (loadMoreCallback != null) {
                loadMoreCallback.onLoadMore();
            }
        });
    }


    public interface LoadMoreCallback {
        void onLoadMore();
    }
}
