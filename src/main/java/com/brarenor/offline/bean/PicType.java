package com.brarenor.offline.bean;

public enum PicType {
    SMALL, BIG
}
