/*
 * Immutable user profile record that can also be built with no arguments.
 */
package com.brarenor.user.bean

data class Profile(
    val id : Long,
    val avatar: String,
    val phone: String,
    val name: String,
    val birthday: Long?,
    val childrenId: Long,
    val childrenKey: String,
    val isExit: Boolean
){
    /**
     * Fills in zeros, empty strings, a null birthday and false.
     */
    constructor() : this(0,"","","",null,0,"",false)
}
