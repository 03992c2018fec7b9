package com.quararo.api.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: each row inflates layoutId, subclasses make the holder and
 * bind it. Row clicks go to the OnItemClickListener, binding the last row tells the
 * OnScrollEndListener, and subclasses report edits of the list through notifyCollectionChanged.
 * The adapter keeps its own copy of the list: owners append a page to their list and hand the
 * whole list so far to insertAll, which adds the rows past those shown.
 */
public abstract class CollectionAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {

    public interface OnItemClickListener<T, H> {
        void onItemClick(T item, H holder, int position);
    }

    public interface CollectionChangeListener<T> {
        void onChange(List<T> dataSource);
    }

    public interface OnScrollEndListener {
        void onScrollEnd(int size, int position);
    }

    protected List<T> _dataSource;
    private final Context context;
    private final int layoutId;
    private int itemViewCacheSize;
    private OnItemClickListener<T, H> onItemClickListener;
    private CollectionChangeListener<T> collectionChangeListener;
    private OnScrollEndListener onScrollEndListener;

    public CollectionAdapter(Context context, List<T> dataSource, int layoutId) {
        this.context = context;
        this._dataSource = dataSource != null ? new ArrayList<>(dataSource) : new ArrayList<T>();
        this.layoutId = layoutId;
    }

    protected abstract H newHolderInstance(View view);

    protected abstract void bindHolder(H holder, T item, int position);

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return newHolderInstance(view);
    }

    @Override
    public void onBindViewHolder(final H holder, int position) {
        final T item = _dataSource.get(position);
        bindHolder(holder, item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int current = holder.getAdapterPosition();
                if (onItemClickListener != null && current != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(_dataSource.get(current), holder, current);
                }
            }
        });
        if (onScrollEndListener != null && position == _dataSource.size() - 1) {
            onScrollEndListener.onScrollEnd(_dataSource.size(), position);
        }
    }

    @Override
    public int getItemCount() {
        return _dataSource.size();
    }

    public Context getContext() {
        return context;
    }

    public List<T> getCollection() {
        return _dataSource;
    }

    public int getPosition(T item) {
        return _dataSource.indexOf(item);
    }

    public void changeDataSource(List<T> dataSource) {
        _dataSource = dataSource != null ? new ArrayList<>(dataSource) : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void insert(T item) {
        _dataSource.add(item);
        notifyItemInserted(_dataSource.size() - 1);
        notifyCollectionChanged();
    }

    public void insertAll(List<T> items) {
        int start = _dataSource.size();
        if (items == null || items.size() <= start) {
            return;
        }
        _dataSource.addAll(items.subList(start, items.size()));
        notifyItemRangeInserted(start, items.size() - start);
        notifyCollectionChanged();
    }

    public void delete(int position) {
        _dataSource.remove(position);
        notifyItemRemoved(position);
        notifyCollectionChanged();
    }

    public void notifyCollectionChanged() {
        if (collectionChangeListener != null) {
            collectionChangeListener.onChange(new ArrayList<>(_dataSource));
        }
    }

    /** Number of rows the owner keeps cached; the owner's RecyclerView holds the cache itself. */
    public void setItemViewCacheSize(int itemViewCacheSize) {
        this.itemViewCacheSize = itemViewCacheSize;
    }

    public void setOnItemClickListener(OnItemClickListener<T, H> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setCollectionChangeListener(CollectionChangeListener<T> collectionChangeListener) {
        this.collectionChangeListener = collectionChangeListener;
    }

    public void setOnScrollEndedListener(OnScrollEndListener onScrollEndListener) {
        this.onScrollEndListener = onScrollEndListener;
    }
}
