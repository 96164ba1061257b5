/*
 * A page of items plus total count, next page and first/last flags.
 */
package com.brarenor.httpserver.bean

data class PadData<T>(val total:Int,
                      val list:List<T>, //列表数据
                      val nextPage:Int, //下一页
                      val isFirstPage:Boolean,
                      val isLastPage:Boolean)
