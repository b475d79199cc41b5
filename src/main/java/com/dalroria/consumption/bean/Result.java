/*
 * Read-only reply envelope holding a code, a message and untyped JSON data. It has no setters, so
 * only reflection can fill it.
 */
package com.dalroria.consumption.bean;

import com.google.gson.JsonElement;

public class Result {
    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
