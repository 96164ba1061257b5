/*
 * Gson type token that keeps ArrayList<PlayGamePage> for parsing a JSON page list.
 */
package com.brarenor.learn.style.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.brarenor.learn.model.PlayGamePage;

import java.util.ArrayList;

public final class PlayGamePageListType extends TypeToken<ArrayList<PlayGamePage>> {
  PlayGamePageListType() {
  }
}
