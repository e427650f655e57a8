package com.alvilor.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 可上拉加载更多的 RecyclerView。
 * setAdapter 传入的 adapter 被包装一层：开启加载更多且设置了 footer 布局时，列表末尾多出一个 footer 行。
 * 用户向下滚动到列表末尾（最后一行可见）时回调 OnLoadMoreListener；之后要等末尾离开屏幕、
 * 或调用 notifyData() 之后，才会再次回调，因此停在末尾不会重复加载。
 */
public class RefreshRecyclerView extends RecyclerView {

    private boolean loadMoreEnable = false;
    @LayoutRes
    private int footerResource = 0;
    private OnLoadMoreListener onLoadMoreListener;
    private FooterAdapter footerAdapter;
    /** 到达末尾时是否可以触发加载；触发后置 false，末尾离开屏幕或 notifyData 时恢复 */
    private boolean loadMoreArmed = true;

    public RefreshRecyclerView(Context context) {
        super(context);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 是否开启加载更多（关闭时不显示 footer，也不回调）
     */
    public void setLoadMoreEnable(boolean enable) {
        if (loadMoreEnable != enable) {
            loadMoreEnable = enable;
            if (footerAdapter != null) {
                footerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 列表末尾 footer 的布局，0 表示不显示 footer
     */
    public void setFooterResource(@LayoutRes int footerResource) {
        if (this.footerResource != footerResource) {
            this.footerResource = footerResource;
            if (footerAdapter != null) {
                footerAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * 数据（加载完一页后）变化时调用：刷新列表，并允许再次触发加载更多
     */
    public void notifyData() {
        loadMoreArmed = true;
        if (footerAdapter != null) {
            footerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (footerAdapter != null) {
            footerAdapter.release();
            footerAdapter = null;
        }
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        footerAdapter = new FooterAdapter(adapter);
        loadMoreArmed = true;
        super.setAdapter(footerAdapter);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        boolean atEnd = isLastItemVisible();
        if (!atEnd) {
            loadMoreArmed = true;
            return;
        }
        // 只在用户向下滚动到末尾时触发；布局完成时的 onScrolled(0, 0) 不触发
        if (dy > 0 && loadMoreArmed && loadMoreEnable && onLoadMoreListener != null
                && footerAdapter != null && footerAdapter.inner.getItemCount() > 0) {
            loadMoreArmed = false;
            onLoadMoreListener.loadMoreListener();
        }
    }

    /**
     * 最后一行（有 footer 时即 footer）是否已经可见
     */
    private boolean isLastItemVisible() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return false;
        }
        int lastVisible = NO_POSITION;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            for (int position : positions) {
                lastVisible = Math.max(lastVisible, position);
            }
        }
        return lastVisible != NO_POSITION && lastVisible >= itemCount - 1;
    }

    private boolean hasFooter() {
        return loadMoreEnable && footerResource != 0;
    }

    /**
     * 加载更多的回调
     */
    public interface OnLoadMoreListener {
        void loadMoreListener();
    }

    private static class FooterViewHolder extends ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 包装调用方的 adapter，在末尾追加 footer 行；其余行原样转给被包装的 adapter
     */
    @SuppressWarnings("unchecked")
    private class FooterAdapter extends Adapter<ViewHolder> {
        /** 不与调用方 adapter 的 viewType 冲突的值 */
        private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
        private static final long FOOTER_ID = Long.MIN_VALUE + 1;

        final Adapter inner;

        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // 被包装的 adapter 只报告整体移动时，逐项转发
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        };

        FooterAdapter(Adapter inner) {
            this.inner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        private boolean isFooter(int position) {
            return hasFooter() && position == inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            if (isFooter(position)) {
                return FOOTER_ID;
            }
            return inner.getItemId(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                View footer = LayoutInflater.from(parent.getContext()).inflate(footerResource, parent, false);
                return new FooterViewHolder(footer);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!(holder instanceof FooterViewHolder)) {
                inner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!(holder instanceof FooterViewHolder)) {
                inner.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof FooterViewHolder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            if (!(holder instanceof FooterViewHolder)) {
                return inner.onFailedToRecycleView(holder);
            }
            return false;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FooterViewHolder)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FooterViewHolder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
