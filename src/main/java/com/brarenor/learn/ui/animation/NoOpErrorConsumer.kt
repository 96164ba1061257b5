package com.brarenor.learn.ui.animation

// Swallows errors without handling them.
object NoOpErrorConsumer : h.a.q.c_2<Throwable> {
    /**
     * The body stays empty, so callers get no signal that an error occurred.
     */
    override fun a(t: Throwable) {}
}
