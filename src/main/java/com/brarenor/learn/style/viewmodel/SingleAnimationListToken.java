/*
 * Subclass token that keeps ArrayList<SingleAnimation> as a runtime type for Gson parsing.
 */
package com.brarenor.learn.style.viewmodel;

import com.google.gson.reflect.TypeToken;
import com.brarenor.learn.model.SingleAnimation;

import java.util.ArrayList;

final class SingleAnimationListToken extends TypeToken<ArrayList<SingleAnimation>> {
}
