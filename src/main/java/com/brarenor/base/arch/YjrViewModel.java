package com.brarenor.base.arch;

import androidx.lifecycle.ViewModel;

import com.brarenor.base.data.ResponseSource;

public class YjrViewModel<T> extends ViewModel {

    private final ResponseSource model;

    public YjrViewModel(ResponseSource model) {
        this.model = model;
    }

    // The stored model is handed out as the subclass's concrete model type
    protected T getModel(){
        // Unchecked cast: a mismatched T fails only where the caller uses the result.
        return (T) model;
    }

}
