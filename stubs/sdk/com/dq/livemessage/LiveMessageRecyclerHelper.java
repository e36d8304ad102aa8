/*
 * Stand-in for livemessage's LiveMessageRecyclerHelper: only the members this app calls. It keeps
 * the message list that the RecyclerView's adapter shows. prepareAsyncParseSpannable queues a
 * message, has the listener parse it on a worker thread, and then adds the parsed messages to the
 * list on the main thread, at most once per diff refresh duration. When the list was at its bottom
 * it scrolls to the new messages; otherwise they count as unread, the tips view shows and the
 * listener hears the count, until the list reaches its bottom or the tips view is tapped.
 */
package com.dq.livemessage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LiveMessageRecyclerHelper<T> {
    private final List<T> list = new ArrayList<>();
    private final List<T> willInsertList = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService parser = Executors.newSingleThreadExecutor();
    private final Runnable flush = this::flush;
    private RecyclerView recyclerView;
    private View unreadTipsView;
    private LiveMessageRecyclerHelperListener<T> listener;
    private long diffRefreshDuration;
    /** When the list last took messages; -1 before the first time. */
    private long lastFlushTime = -1;
    private boolean flushScheduled;
    private boolean destroyed;
    /** How many messages at the head of willInsertList have been parsed. */
    private int parsedCount;
    private int unreadCount;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            if (!view.canScrollVertically(1)) {
                setUnreadCount(0);
            }
        }
    };

    public LiveMessageRecyclerHelper(Context context) {
    }

    public List<T> getList() {
        return list;
    }

    public List<T> getWillInsertList() {
        return willInsertList;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void setUnreadTipsView(View unreadTipsView) {
        this.unreadTipsView = unreadTipsView;
        unreadTipsView.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        unreadTipsView.setOnClickListener(v -> {
            scrollToBottom();
            setUnreadCount(0);
        });
    }

    public void setDiffRefreshDuration(long diffRefreshDuration) {
        this.diffRefreshDuration = diffRefreshDuration;
    }

    public void setMessageRecyclerHelperListener(LiveMessageRecyclerHelperListener<T> listener) {
        this.listener = listener;
    }

    public void prepareAsyncParseSpannable(T model) {
        if (destroyed) {
            return;
        }
        willInsertList.add(model);
        LiveMessageRecyclerHelperListener<T> parseListener = listener;
        parser.execute(() -> {
            if (parseListener != null) {
                parseListener.asyncParseSpannableString(model);
            }
            mainHandler.post(() -> {
                parsedCount++;
                scheduleFlush();
            });
        });
    }

    public void destroy() {
        destroyed = true;
        parser.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    private void scheduleFlush() {
        if (flushScheduled || destroyed) {
            return;
        }
        flushScheduled = true;
        long wait = lastFlushTime < 0 ? 0 : lastFlushTime + diffRefreshDuration - SystemClock.uptimeMillis();
        mainHandler.postDelayed(flush, Math.max(0, wait));
    }

    private void flush() {
        flushScheduled = false;
        if (parsedCount == 0 || destroyed) {
            return;
        }
        lastFlushTime = SystemClock.uptimeMillis();
        List<T> parsed = new ArrayList<>(willInsertList.subList(0, parsedCount));
        willInsertList.subList(0, parsedCount).clear();
        parsedCount = 0;
        boolean atBottom = recyclerView == null || !recyclerView.canScrollVertically(1);
        int start = list.size();
        list.addAll(parsed);
        RecyclerView.Adapter<?> adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemRangeInserted(start, parsed.size());
        }
        if (atBottom) {
            scrollToBottom();
        } else {
            setUnreadCount(unreadCount + parsed.size());
        }
    }

    private void scrollToBottom() {
        if (recyclerView != null && !list.isEmpty()) {
            recyclerView.scrollToPosition(list.size() - 1);
        }
    }

    private void setUnreadCount(int count) {
        if (count == unreadCount) {
            return;
        }
        unreadCount = count;
        if (unreadTipsView != null) {
            unreadTipsView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
        if (listener != null) {
            listener.unreadMessageCountUpdate(count);
        }
    }

    public interface LiveMessageRecyclerHelperListener<T> {
        void asyncParseSpannableString(T model);

        void unreadMessageCountUpdate(int count);
    }
}
