package com.brarenor.learn.style.event

/**
 * What the player asks of casting (posted on the event bus): cast to a TV, switch the TV, stop.
 */
enum class DlnaAction {
    START,
    SWITCH,
    EXIT
}
