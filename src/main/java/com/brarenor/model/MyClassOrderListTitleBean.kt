/*
 * Order list title row model whose only field is the showGreat flag.
 */
package com.brarenor.model

data class MyClassOrderListTitleBean(val showGreat: Boolean)
