package com.brarenor.base.data;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Creates a view model through its one-argument constructor, handing it the source.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {
  private final ResponseSource source;

  public ViewModelFactory(ResponseSource source) {
    this.source = source;
  }

  @Override public <T extends ViewModel> T create(Class<T> modelClass) {
    try {
      return modelClass.getConstructor(ResponseSource.class).newInstance(source);
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("No (ResponseSource) constructor in " + modelClass, e);
    }
  }
}
