package com.mivorio.dev623844.app687110;

/**
 * Told of a tapped grid item by its adapter position.
 */
public interface ItemClickListener
{
    /**
     * position is the adapter position, counted from zero.
     */
    void onItemClick(int position);
}
