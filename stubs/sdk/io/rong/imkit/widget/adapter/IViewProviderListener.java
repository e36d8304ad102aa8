/*
 * Stand-in for the IM kit's item listener type: the app's providers only pass it on, so it has no
 * members.
 */
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
}
