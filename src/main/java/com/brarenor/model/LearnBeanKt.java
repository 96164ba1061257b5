package com.brarenor.model;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(
   bv = {1, 0, 3},
   k = 2,
   d1 = {"\0\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\u001a\u000e\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003\u00a8\u0006\u0004"},
   d2 = {"convertIndexItemTypeEnum", "Lcom/brarenor/model/IndexItemTypeEnum;", "type", "", "fun_model"},
   mv = {1, 1, 15}
)
public final class LearnBeanKt {
   // Unknown type strings fall back to DEFAULT.
   public static final IndexItemTypeEnum convertIndexItemTypeEnum(String type) {
      Intrinsics.checkParameterIsNotNull(type, "type");
      switch(type) {
      case "DUBBING":
         return IndexItemTypeEnum.DUBBING;
      case "ANIMATION":
         return IndexItemTypeEnum.ANIMATION;
      case "SONG":
         return IndexItemTypeEnum.SONG;
      case "PICTURE_BOOK":
         return IndexItemTypeEnum.PICTURE_BOOK;
      default:
         break;
      }

      return IndexItemTypeEnum.DEFAULT;
   }
}
