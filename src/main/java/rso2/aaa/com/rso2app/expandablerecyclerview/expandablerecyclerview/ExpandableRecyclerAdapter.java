package rso2.aaa.com.rso2app.expandablerecyclerview.expandablerecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import rso2.aaa.com.rso2app.expandablerecyclerview.expandablerecyclerview.model.Parent;

/**
 * A list of parents, each followed by its children while it is expanded. Subclasses create and
 * bind the two kinds of rows; a tap on a parent row toggles it and tells the listener.
 */
public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    public interface ExpandCollapseListener {
        void onParentExpanded(int parentPosition);

        void onParentCollapsed(int parentPosition);
    }

    private final List<P> parentList;
    private final boolean[] expanded;
    private ExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerAdapter(@NonNull List<P> parentList) {
        this.parentList = parentList;
        expanded = new boolean[parentList.size()];
        for (int i = 0; i < expanded.length; i++) {
            expanded[i] = parentList.get(i).isInitiallyExpanded();
        }
    }

    @NonNull
    public abstract PVH onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType);

    @NonNull
    public abstract CVH onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(@NonNull PVH parentViewHolder, int parentPosition, @NonNull P parent);

    public abstract void onBindChildViewHolder(@NonNull CVH childViewHolder, int parentPosition, int childPosition, @NonNull C child);

    @NonNull
    public List<P> getParentList() {
        return parentList;
    }

    public void setExpandCollapseListener(ExpandCollapseListener expandCollapseListener) {
        this.expandCollapseListener = expandCollapseListener;
    }

    /** Collapses every parent except the one at parentPosition. */
    public void collapseAllParentsExtept(int parentPosition) {
        for (int i = 0; i < expanded.length; i++) {
            if (i != parentPosition) {
                expanded[i] = false;
            }
        }
        notifyDataSetChanged();
    }

    /** Positions of the flat list: {parent, -1} for a parent row, {parent, child} for a child row. */
    private List<int[]> rows() {
        List<int[]> rows = new ArrayList<>();
        for (int p = 0; p < parentList.size(); p++) {
            rows.add(new int[]{p, -1});
            if (expanded[p]) {
                List<C> children = parentList.get(p).getChildList();
                for (int c = 0; children != null && c < children.size(); c++) {
                    rows.add(new int[]{p, c});
                }
            }
        }
        return rows;
    }

    void toggleAt(int flatPosition) {
        int parentPosition = rows().get(flatPosition)[0];
        expanded[parentPosition] = !expanded[parentPosition];
        notifyDataSetChanged();
        if (expandCollapseListener != null) {
            if (expanded[parentPosition]) {
                expandCollapseListener.onParentExpanded(parentPosition);
            } else {
                expandCollapseListener.onParentCollapsed(parentPosition);
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows().get(position)[1] < 0 ? TYPE_PARENT : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH holder = onCreateParentViewHolder(viewGroup, viewType);
            holder.adapter = this;
            return holder;
        }
        return onCreateChildViewHolder(viewGroup, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] row = rows().get(position);
        P parent = parentList.get(row[0]);
        if (row[1] < 0) {
            onBindParentViewHolder((PVH) holder, row[0], parent);
        } else {
            onBindChildViewHolder((CVH) holder, row[0], row[1], parent.getChildList().get(row[1]));
        }
    }
}
