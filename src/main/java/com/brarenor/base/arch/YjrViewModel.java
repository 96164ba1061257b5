package com.brarenor.base.arch;

import android.arch.lifecycle.ViewModel;

public class YjrViewModel<T> extends ViewModel {

    private final BaseModel model;

    public YjrViewModel(BaseModel model) {
        this.model = model;
    }

    // The stored model is handed out as the subclass's concrete model type
    protected T getModel(){
        // Unchecked cast: a mismatched T fails only where the caller uses the result.
        return (T) model;
    }

}
