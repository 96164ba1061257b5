/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.brarenor.homework.bean;

public final  class NextPage {
}
