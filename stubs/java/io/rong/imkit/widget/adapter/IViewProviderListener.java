// Stand-in for the IM kit's row event listener type; the stand-in list handles row clicks itself.
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
}
