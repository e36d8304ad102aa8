/*
 * Common base type for this package's RecyclerView holders; adds nothing beyond ViewHolder.
 */
package com.valvatro.travel.tx.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsViewHolder extends RecyclerView.ViewHolder {

    public AbsViewHolder(View itemView) {
        super(itemView);
    }
}
