package com.brarenor.learn.style.widget;

/**
 * An implementer must supply all four actions. None of them takes an argument.
 */
public interface ActionCallbacks {
    public void disable();
    public void hide();
    public void enable();
    public void show();
}
