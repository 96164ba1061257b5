/*
 * Maps a type string to PlayGameType, returning READ, SUBJECTIVE or CHOICE only for exactly those
 * names and DEFAULT otherwise; "choice" in lower case yields DEFAULT and a null string throws at
 * hashCode.
 */
package com.brarenor.learn.model;

public final class LearnHomeworkBeanKt {

    public static final PlayGameType convertPlayGameTypeEnum(String type) {
        switch (type.hashCode()) {
            case 2511254:
                if (type.equals("READ")) {
                    return PlayGameType.READ;
                }
                break;
            case -88534996:
                if (type.equals("SUBJECTIVE")) {
                    return PlayGameType.SUBJECTIVE;
                }
                break;
            case 1987072417:
                if (type.equals("CHOICE")) {
                    return PlayGameType.CHOICE;
                }
                break;
        }

        return PlayGameType.DEFAULT;
    }

}
