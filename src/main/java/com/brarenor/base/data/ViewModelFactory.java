package com.brarenor.base.data;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;

/**
 * Builds a view model through its public one-argument constructor, handing it the source given
 * here (a repository, a {@link ResponseSource}, an API object).
 */
public class ViewModelFactory implements ViewModelProvider.Factory {
  private final Object source;

  public ViewModelFactory(Object source) {
    this.source = source;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    for (Constructor<?> constructor : modelClass.getConstructors()) {
      Class<?>[] types = constructor.getParameterTypes();
      if (types.length == 1 && types[0].isInstance(source)) {
        try {
          return modelClass.cast(constructor.newInstance(source));
        } catch (ReflectiveOperationException e) {
          throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
      }
    }
    throw new IllegalArgumentException(modelClass + " has no public constructor taking " + source);
  }
}
