/*
 * Bundles a token string with one User and a list of Child entries.
 */
package com.brarenor.user.bean

data class AuthLogin(val token: String,
					 val user: User,
					 val children: ArrayList<Child>)
