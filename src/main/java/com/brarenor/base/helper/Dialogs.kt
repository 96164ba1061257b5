/*
 * Short extension names over the setters of AlertDialogConfig and AlertButton, so the block given
 * to simpleDialog2 reads as a nested builder; each one forwards its argument to a single setter.
 */
package com.brarenor.base.helper

import android.content.Context
import android.content.DialogInterface

/**
 * The Kotlin form of [DialogUtils.showAlertDialog]:
 * `simpleDialog2(ctx) { title(..); message(..); positive { text(..); onClick { it.dismiss() } }; negative { text(..) } }`.
 */
fun simpleDialog2(context: Context, block: AlertDialogConfig.() -> Unit) = DialogUtils.showAlertDialog(context, block)

fun AlertDialogConfig.title(title: String) = setTitle(title)

fun AlertDialogConfig.message(message: String) = setMessage(message)

fun AlertDialogConfig.positive(block: AlertButton.() -> Unit) = setPositiveBtn(block)

fun AlertDialogConfig.negative(block: AlertButton.() -> Unit) = setNegativeBtn(block)

fun AlertButton.text(text: String) = setText(text)

/**
 * The listener is handed the dialog, so it can dismiss it.
 */
fun AlertButton.onClick(click: (DialogInterface) -> Unit) = setClick(click)
