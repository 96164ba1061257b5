/*
 * ViewModel that holds a ResponseSource and hands it back cast to T; a wrong T fails with
 * ClassCastException where the result is used.
 */
package com.brarenor.base.data;

import androidx.lifecycle.ViewModel;

public class SourceViewModel<T> extends ViewModel {
  private final ResponseSource source;

  public SourceViewModel(ResponseSource source) {
    this.source = source;
  }

  protected T getSource(){
    return (T) source;
  }
}
