// Stand-in for bignerdranch expandablerecyclerview's ParentViewHolder (on androidx RecyclerView): a click on the row expands/collapses it.
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.Parent;

public class ParentViewHolder<P extends Parent<C>, C> extends RecyclerView.ViewHolder implements View.OnClickListener {
    ExpandableRecyclerAdapter<P, C, ?, ?> expandableAdapter;
    private boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public int getParentAdapterPosition() {
        int flatPosition = getAdapterPosition();
        return expandableAdapter == null || flatPosition == RecyclerView.NO_POSITION
                ? RecyclerView.NO_POSITION : expandableAdapter.parentPositionOf(flatPosition);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Called when the row is toggled; as in the library, the argument is the state before the toggle.
     */
    public void onExpansionToggled(boolean wasExpanded) {
    }

    @Override
    public void onClick(View v) {
        int parentPosition = getParentAdapterPosition();
        if (parentPosition == RecyclerView.NO_POSITION) {
            return;
        }
        expanded = !expanded;
        onExpansionToggled(!expanded);
        expandableAdapter.setParentExpanded(parentPosition, expanded);
    }
}
