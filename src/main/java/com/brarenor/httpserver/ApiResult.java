/*
 * Result wrapper that JsonDataConverter builds and observe reads. It carries an error text, an
 * error code, a data value and a flag that, when set, marks the result as an error. A
 * data-carrying result clears the flag. Error constructors set it from their argument. Companion
 * helpers give a non-error result with no data and code -1.
 */
package com.brarenor.httpserver;

import com.google.gson.Gson;

public final class ApiResult<T> {
	public static final Companion Companion=new Companion(null);
	private String errorText;
	private int errorCode;
	// 为 true 时表示请求出错（空返回或错误），携带数据时为 false
	private boolean success=true;
	private T data;

	/**
	 * Keeps the field initializer's true flag, so this default result counts as an error with code
	 * -1. JsonDataConverter returns it when an element matches no JSON kind.
	 */
	public ApiResult(){
		this.errorText="空返回";
		this.errorCode=-1;
	}
	/**
	 * Clears the flag so observe sends data to onRight; the text stays empty and the code stays
	 * -1.
	 */
	public ApiResult(T data) {
		this.errorText="";
		this.errorCode=-1;
		this.data = data;
		this.success=false;
		this.errorText="";
	}

	/**
	 * An error (or plain) result without a code; the code stays -1.
	 */
	public ApiResult(boolean success, String errorText) {
		this(success, errorText, -1);
	}

	/**
	 * The first two assignments are overwritten by the arguments, so the caller's text and code
	 * are what remain.
	 */
	public ApiResult(boolean success, String errorText, int errorCode) {
		super();
		this.errorText = "";
		this.errorCode = -1;
		this.errorText = errorText;
		this.success = success;
		this.errorCode = errorCode;
	}

	/**
	 * Bit 4 of mask stands for an omitted errorCode, which then becomes -1. For example, (true,
	 * msg, 0, 4, null) yields code -1, not 0.
	 */
	public ApiResult(boolean success, String errorText, int errorCode, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
		this(success, errorText, (mask & 4) != 0 ? -1 : errorCode);
	}

	public final boolean isSuccess() {
		return this.success;
	}

	public final String getErrorText() {
		return this.errorText;
	}

	public final int getErrorCode() {
		return this.errorCode;
	}

	public final T getData() {
		return this.data;
	}

	@Override
	public String toString() {
		// Gson serialises the instance fields, including data, by reflection; the static Companion
		// field is excluded.
		String json = (new Gson()).toJson(this);
		kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(json, "Gson().toJson(this)");
		return json;
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
			this();
		}

		/**
		 * Gives the same result as success(): flag cleared, empty text, code -1 and no data. The
		 * default converter hooks return this.
		 */
		public final <T> ApiResult<T> empty() {
			return new ApiResult<>(false, "", 0, 4, null);
		}

		/**
		 * A usable result that carries no data, for replies whose body is not read.
		 */
		public final <T> ApiResult<T> success() {
			return new ApiResult<>(false, "", 0, 4, null);
		}
	}
}
