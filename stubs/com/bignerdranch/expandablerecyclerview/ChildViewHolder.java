// Stand-in for bignerdranch expandablerecyclerview's ChildViewHolder (on androidx RecyclerView).
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder<C> extends RecyclerView.ViewHolder {
    ExpandableRecyclerAdapter<?, C, ?, ?> expandableAdapter;
    C boundChild;

    public ChildViewHolder(View itemView) {
        super(itemView);
    }

    public C getChild() {
        return boundChild;
    }

    public int getParentAdapterPosition() {
        int flatPosition = getAdapterPosition();
        return expandableAdapter == null || flatPosition == RecyclerView.NO_POSITION
                ? RecyclerView.NO_POSITION : expandableAdapter.parentPositionOf(flatPosition);
    }

    public int getChildAdapterPosition() {
        int flatPosition = getAdapterPosition();
        return expandableAdapter == null || flatPosition == RecyclerView.NO_POSITION
                ? RecyclerView.NO_POSITION : expandableAdapter.childPositionOf(flatPosition);
    }
}
