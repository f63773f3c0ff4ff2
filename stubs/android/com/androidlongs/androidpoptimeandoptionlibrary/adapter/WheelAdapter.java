// Stand-in for androidlongs pickview's WheelAdapter (com.androidlongs.androidpoptimeandoptionlibrary
// .adapter), not served by any registry: a plain working stand-in, the items a WheelView shows
// (each shown as String.valueOf(getItem(i))).
package com.androidlongs.androidpoptimeandoptionlibrary.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
