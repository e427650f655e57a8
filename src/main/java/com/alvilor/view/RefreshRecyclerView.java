/*
 * Wraps the caller's adapter in an inner adapter that forwards every data row and adds one footer
 * row only while loading more is enabled and a footer layout is set. Scroll handling decides when
 * to call the listener, using loadMoreArmed as a latch that notifyData also resets. The footer is
 * counted from the live fields on each getItemCount call, so a change to either setter shows up at
 * the next adapter refresh.
 */
package com.alvilor.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 可上拉加载更多的 RecyclerView。setAdapter 传入的 adapter 被包装一层，开启加载更多时列表末尾多出
 * footer 行。用户向下滚动到末尾时回调 OnLoadMoreListener；之后要等末尾离开屏幕、或调用 notifyData()
 * 之后，才会再次回调，因此停在末尾不会重复加载。
 */
public class RefreshRecyclerView extends RecyclerView {

    /**
     * The wrapped adapter must not return this view type, or its own rows would be inflated as
     * footers.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private boolean loadMoreEnable = false;
    @LayoutRes
    private int footerResource = 0;
    private OnLoadMoreListener onLoadMoreListener;
    /** 到达末尾时是否可以触发加载；触发后置 false，末尾离开屏幕或 notifyData 时恢复 */
    private boolean loadMoreArmed = true;

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public void setFooterResource(@LayoutRes int footerResource) {
        this.footerResource = footerResource;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * 数据（加载完一页后）变化时调用：刷新列表，并允许再次触发加载更多
     */
    public void notifyData() {
        loadMoreArmed = true;
        // getAdapter returns the wrapper, so this refresh also decides again whether the footer
        // row is present.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setAdapter(final Adapter adapter) {
        super.setAdapter(new Adapter<ViewHolder>() {
            private boolean isFooter(int position) {
                return loadMoreEnable && footerResource != 0 && position == adapter.getItemCount();
            }

            @Override
            public int getItemCount() {
                // With 20 data rows and a footer set, the list has 21 rows, and position 20 is the
                // footer.
                return adapter.getItemCount() + (loadMoreEnable && footerResource != 0 ? 1 : 0);
            }

            @Override
            public int getItemViewType(int position) {
                return isFooter(position) ? TYPE_FOOTER : adapter.getItemViewType(position);
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == TYPE_FOOTER) {
                    return new ViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(footerResource, parent, false)) {
                    };
                }
                return adapter.onCreateViewHolder(parent, viewType);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onBindViewHolder(ViewHolder holder, int position) {
                if (!isFooter(position)) {
                    // The footer has no data and is never bound; the wrapped adapter only sees
                    // positions below its own count.
                    adapter.onBindViewHolder(holder, position);
                }
            }
        });
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Requires a LinearLayoutManager; any other layout manager fails this cast on the first
        // scroll.
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        // While the last row is off screen the latch re-arms; when a footer is present, the footer
        // counts as that last row.
        if (manager.findLastVisibleItemPosition() < manager.getItemCount() - 1) {
            loadMoreArmed = true;
        } else if (dy > 0 && loadMoreArmed && loadMoreEnable && onLoadMoreListener != null) {
            // 只在用户向下滚动到末尾时触发；布局完成时的 onScrolled(0, 0) 不触发
            loadMoreArmed = false;
            onLoadMoreListener.onLoadMore();
        }
    }

    /**
     * 加载更多的回调
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
