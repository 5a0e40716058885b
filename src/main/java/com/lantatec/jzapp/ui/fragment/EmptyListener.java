package com.lantatec.jzapp.ui.fragment;

/**
 * Told when a list has lost its last row.
 */
public interface EmptyListener {
    void onEmpty();
}
