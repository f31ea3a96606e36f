// Stand-in for bignerdranch expandablerecyclerview's ExpandableRecyclerAdapter, ported onto androidx RecyclerView.
package com.bignerdranch.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are laid out flat: each parent, followed by its children while it is expanded. Positions are
 * computed from the parent list and the expansion state, which is kept per parent.
 */
public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder<P, C>, CVH extends ChildViewHolder<C>>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;

    private List<P> parentList;
    private Map<P, Boolean> expansionState = new HashMap<>();

    public ExpandableRecyclerAdapter(List<P> parentList) {
        this.parentList = parentList;
        resetExpansionState(false);
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int parentPosition, int childPosition, C child);

    public void setParentList(List<P> parentList, boolean preserveExpansionState) {
        this.parentList = parentList;
        notifyParentDataSetChanged(preserveExpansionState);
    }

    public void notifyParentDataSetChanged(boolean preserveExpansionState) {
        resetExpansionState(preserveExpansionState);
        notifyDataSetChanged();
    }

    public void notifyParentChanged(int parentPosition) {
        notifyItemRangeChanged(flatPositionOf(parentPosition), 1 + visibleChildCount(parentPosition));
    }

    public void notifyChildInserted(int parentPosition, int childPosition) {
        if (isExpanded(parentPosition)) {
            notifyItemInserted(flatPositionOf(parentPosition) + childPosition + 1);
        }
    }

    public void notifyChildRemoved(int parentPosition, int childPosition) {
        if (isExpanded(parentPosition)) {
            notifyItemRemoved(flatPositionOf(parentPosition) + childPosition + 1);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < parentList.size(); i++) {
            count += 1 + visibleChildCount(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int flatPosition) {
        // Only the two fixed types are used, whereas the library asks overridable
        // getParentViewType and getChildViewType, so a subclass can use more.
        return childPositionOf(flatPosition) == RecyclerView.NO_POSITION ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH holder = onCreateParentViewHolder(viewGroup, viewType);
            holder.expandableAdapter = this;
            return holder;
        }
        CVH holder = onCreateChildViewHolder(viewGroup, viewType);
        holder.expandableAdapter = this;
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int flatPosition) {
        int parentPosition = parentPositionOf(flatPosition);
        int childPosition = childPositionOf(flatPosition);
        P parent = parentList.get(parentPosition);
        if (childPosition == RecyclerView.NO_POSITION) {
            PVH parentHolder = (PVH) holder;
            parentHolder.setExpanded(isExpanded(parentPosition));
            onBindParentViewHolder(parentHolder, parentPosition, parent);
        } else {
            CVH childHolder = (CVH) holder;
            childHolder.boundChild = parent.getChildList().get(childPosition);
            onBindChildViewHolder(childHolder, parentPosition, childPosition, childHolder.boundChild);
        }
    }

    void setParentExpanded(int parentPosition, boolean expanded) {
        if (isExpanded(parentPosition) == expanded) {
            return;
        }
        // No ExpandCollapseListener hears of the change, unlike the library, which tells it when a
        // parent expands or collapses.
        expansionState.put(parentList.get(parentPosition), expanded);
        int childCount = childCount(parentPosition);
        if (expanded) {
            notifyItemRangeInserted(flatPositionOf(parentPosition) + 1, childCount);
        } else {
            notifyItemRangeRemoved(flatPositionOf(parentPosition) + 1, childCount);
        }
    }

    int parentPositionOf(int flatPosition) {
        int position = 0;
        for (int i = 0; i < parentList.size(); i++) {
            position += 1 + visibleChildCount(i);
            if (flatPosition < position) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    int childPositionOf(int flatPosition) {
        int parentPosition = parentPositionOf(flatPosition);
        if (parentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        int childPosition = flatPosition - flatPositionOf(parentPosition) - 1;
        return childPosition < 0 ? RecyclerView.NO_POSITION : childPosition;
    }

    private int flatPositionOf(int parentPosition) {
        int position = 0;
        for (int i = 0; i < parentPosition; i++) {
            position += 1 + visibleChildCount(i);
        }
        return position;
    }

    private boolean isExpanded(int parentPosition) {
        P parent = parentList.get(parentPosition);
        Boolean expanded = expansionState.get(parent);
        return expanded != null ? expanded : parent.isInitiallyExpanded();
    }

    private int childCount(int parentPosition) {
        List<C> children = parentList.get(parentPosition).getChildList();
        return children == null ? 0 : children.size();
    }

    private int visibleChildCount(int parentPosition) {
        return isExpanded(parentPosition) ? childCount(parentPosition) : 0;
    }

    private void resetExpansionState(boolean preserveExpansionState) {
        Map<P, Boolean> state = new HashMap<>();
        for (P parent : parentList) {
            Boolean previous = preserveExpansionState ? expansionState.get(parent) : null;
            state.put(parent, previous != null ? previous : parent.isInitiallyExpanded());
        }
        expansionState = state;
    }
}
