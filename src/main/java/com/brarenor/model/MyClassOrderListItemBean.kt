/*
 * Order list row model that carries nothing but its numeric id.
 */
package com.brarenor.model

data class MyClassOrderListItemBean(
    val id: Long
)
